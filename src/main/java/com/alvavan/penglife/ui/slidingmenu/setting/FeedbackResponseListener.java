/*
 * Volley string callback for the feedback submission: it parses the raw body into ApiResponse,
 * then on status 200 thanks the user, records an event and finishes the activity.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class FeedbackResponseListener implements Response.Listener<String> {

    final SuggestionFeedbackActivity activity;

    FeedbackResponseListener(final SuggestionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseFeedbackResponse(response);
    }

    public void parseFeedbackResponse(String responseStr) {
        ApiResponse response = JSONObject.parseObject(responseStr, ApiResponse.class);
        switch (response.getStatus()) {
            case 200:
                activity.showToast("提交成功,感谢您的宝贵意见!");
                activity.recordEvent("A01505");
                activity.finish();
                break;
            default:
                // Any other status shows the server's own message and keeps the activity open.
                activity.showToast(response.getMessage());
                break;
        }
        // Loading is dismissed after either branch, including after finish() on success.
        activity.dismissLoading();
    }
}
