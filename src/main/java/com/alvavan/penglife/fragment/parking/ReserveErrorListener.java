/*
 * Handles a failed reservation-check request from SelectCarNumberFragment by hiding loading and
 * showing a network-error toast; the page stays as it was.
 */
package com.alvavan.penglife.fragment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReserveErrorListener implements Response.ErrorListener {
    final SelectCarNumberFragment fragment;

    ReserveErrorListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
