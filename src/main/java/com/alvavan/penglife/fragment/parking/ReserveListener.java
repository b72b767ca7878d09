/*
 * Interprets the reservation check sent from SelectCarNumberFragment.checkReservation. Status 200
 * means the plate already has a space, which a dialog reports; its OK button only closes it. 404
 * opens the confirm page, and any other status toasts the server message. Loading is hidden after
 * every branch.
 */
package com.alvavan.penglife.fragment.parking;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;

class ReserveListener implements Response.Listener<ApiResponse> {
    final SelectCarNumberFragment fragment;

    ReserveListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    public void handleReserveResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                // The data field is parsed as a JSON object and parkNumber is read as text, so a
                // value of 15 makes the message end in "15号".
                String parkNumber = JSONObject.parseObject(response.getData()).getString("parkNumber");
                new AlertDialog.Builder(fragment.context)
                        .setTitle("提示")
                        .setMessage("您已预约车位,车位信息:" + parkNumber + "号")
                        .setPositiveButton("确定", new ReserveSuccessDismissListener(this))
                        .create().show();
                break;

            // Adds the activity's confirmFragment into rl_parking and hides carNumberFragment in
            // one commit, so the confirm page takes the form's place on screen while the form
            // fragment stays attached.
            case 404:
                // no reservation yet: move on to the confirm page
                fragment.parkingActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.rl_parking, fragment.parkingActivity.confirmFragment)
                        .hide(fragment.parkingActivity.carNumberFragment)
                        .commit();
                break;

            default:
                fragment.showToast(response.getMessage());
                break;
        }
        fragment.hideLoading();
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handleReserveResponse(apiResponse);
    }
}
