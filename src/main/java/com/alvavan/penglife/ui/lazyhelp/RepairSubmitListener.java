/*
 * Handles the repair submission reply, which arrives as a raw string and is parsed into
 * ApiResponse here. Status 200 confirms with a toast and closes the activity; other statuses show
 * the server's message.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class RepairSubmitListener implements Response.Listener<String> {

    final ElifeRepairActivity activity;

    RepairSubmitListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                activity.showToast("您的报修已提交");
                activity.finish();
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        // Also runs after finish on success, so the loading indicator is dismissed as the screen
        // closes.
        activity.dismissLoading();
    }
}
