/*
 * Parses the raw response string itself into an ApiResponse. Status 200 shows a success toast and
 * closes the screen. Any other status shows the server's message and keeps the form open.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;

/** 提交成功的监听器 */
class ComplainSubmitListener implements Listener<String> {

    final ElifeComplainActivity activity;

    ComplainSubmitListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                activity.showToast("提交成功");
                activity.finish();
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        // Runs after finish too, so loading is dismissed on every status.
        activity.dismissLoading();
    }

}
