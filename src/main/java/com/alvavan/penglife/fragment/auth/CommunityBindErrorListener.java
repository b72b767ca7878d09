package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure path for the submit request; the user state is left unchanged.
 */
class CommunityBindErrorListener implements Response.ErrorListener {
    final AuthReservedInfoFragment fragment;

    CommunityBindErrorListener(AuthReservedInfoFragment authReservedInfoFragment) {
        fragment = authReservedInfoFragment;
    }

    @Override
    public final void onErrorResponse( final VolleyError volleyError) {
        // Loading clears before the toast here, the same order as the auth submit error path.
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
