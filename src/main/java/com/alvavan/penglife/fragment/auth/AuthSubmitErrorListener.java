/*
 * Volley error callback for the auth submit request: on any network failure it hides the owning
 * AuthReservedInfoFragment's loading indicator and shows a fixed network-error toast.
 */
package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure path for the authentication request.
 */
class AuthSubmitErrorListener implements Response.ErrorListener {
    final AuthReservedInfoFragment fragment;

    AuthSubmitErrorListener(AuthReservedInfoFragment authReservedInfoFragment) {
        fragment = authReservedInfoFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
