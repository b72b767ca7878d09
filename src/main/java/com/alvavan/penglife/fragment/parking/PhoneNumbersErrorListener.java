/*
 * On a failed phone-list request it hides loading and toasts a network error. It then still sends
 * message 0, so the handler shows whatever numbers are already stored.
 */
package com.alvavan.penglife.fragment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhoneNumbersErrorListener implements Response.ErrorListener {
    final SelectCarNumberFragment fragment;

    PhoneNumbersErrorListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
        fragment.messageHandler.sendEmptyMessage(0);
    }
}
