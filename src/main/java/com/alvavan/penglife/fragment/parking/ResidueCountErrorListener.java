/*
 * Handles a failed remaining-space count request by hiding loading and toasting a network error.
 * parkingInfo and the count text keep their previous values.
 */
package com.alvavan.penglife.fragment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResidueCountErrorListener implements Response.ErrorListener {
    final SelectCarNumberFragment fragment;

    ResidueCountErrorListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
