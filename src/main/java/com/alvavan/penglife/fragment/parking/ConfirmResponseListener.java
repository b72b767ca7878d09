/*
 * Turns the raw string reply to the reservation POST into a result dialog for
 * ParkingConfirmFragment. The reply is parsed into an ApiResponse. Status 200 reads the assigned
 * space number from its data and offers an OK button that leaves the page. Any other status shows
 * the server message, with an OK button that only closes the dialog.
 */
package com.alvavan.penglife.fragment.parking;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class ConfirmResponseListener implements Response.Listener<String> {
    final ParkingConfirmFragment fragment;

    ConfirmResponseListener(ParkingConfirmFragment fragment) {
        this.fragment = fragment;
    }

    public void showResult(String data) {
        ApiResponse response = JSONObject.parseObject(data, ApiResponse.class);
        switch (response.getStatus()) {
            case 200:
                String parkNumber = JSONObject.parseObject(response.getData()).getString("parkNumber");
                new AlertDialog.Builder(fragment.context)
                        .setTitle("预约成功")
                        .setMessage("您已预约车位成功,车位信息:" + parkNumber + "号")
                        .setPositiveButton("确定", new ReserveSuccessOkListener(this))
                        .create().show();
                break;
            default:
                new AlertDialog.Builder(fragment.context)
                        .setTitle("预约失败")
                        .setMessage(response.getMessage())
                        .setPositiveButton("确定", new ReserveFailOkListener(this))
                        .create().show();
                break;
        }
        // Runs after either dialog is built, so loading is hidden on both branches.
        fragment.hideLoading();
    }

    @Override
    public void onResponse(String s) {
        showResult(s);
    }
}
