/*
 * Handles a failed reservation POST from ParkingConfirmFragment. It hides that fragment's loading
 * indicator and shows a fixed network-error toast.
 */
package com.alvavan.penglife.fragment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfirmErrorListener implements Response.ErrorListener {
    final ParkingConfirmFragment fragment;

    ConfirmErrorListener(ParkingConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.hideLoading();
        fragment.showToast("网络错误,请稍后重试");
    }
}
