/*
 * Handles a failed request for the user's certified houses. It hides SelectCarNumberFragment's
 * loading indicator and shows a network-error toast, leaving the house spinner unchanged.
 */
package com.alvavan.penglife.fragment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HouseAddressesErrorListener implements Response.ErrorListener {
    final SelectCarNumberFragment fragment;

    HouseAddressesErrorListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
