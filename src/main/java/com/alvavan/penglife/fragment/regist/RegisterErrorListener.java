/*
 * Handles a failed registration request by hiding the loading indicator and showing a generic
 * network error toast, leaving the password step open for another try.
 */
package com.alvavan.penglife.fragment.regist;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {

    final RegistSetPwdFragment fragment;

    RegisterErrorListener(RegistSetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }

}
