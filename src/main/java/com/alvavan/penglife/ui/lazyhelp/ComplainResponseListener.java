/*
 * Receives the server's reply to a complaint submission and parses it into an ApiResponse. Status
 * 200 shows a confirmation toast and finishes the complain screen; any other status shows the
 * server's message instead.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class ComplainResponseListener implements Response.Listener {

    final ComplainActivity activity;

    ComplainResponseListener(ComplainActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                activity.showToast("您的投诉已提交");
                activity.finish();
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        activity.hideLoading();
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers its body as a String.
        handleResponse((String) o);
    }
}
