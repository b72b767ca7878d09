/*
 * Handles a successful report request. The loading indicator is cleared before parsing. Status 200
 * then sets RESULT_OK, shows a toast and finishes the screen, while other statuses toast the
 * server's message and keep the screen open.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class ReportSubmitListener implements Response.Listener {
    final ReportActivity activity;

    ReportSubmitListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        // Dismissed first so the indicator is cleared whatever the status turns out to be.
        activity.dismissLoading();
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                activity.setResult(Activity.RESULT_OK);
                activity.showToast("举报成功!");
                activity.finish();
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
    }
}
