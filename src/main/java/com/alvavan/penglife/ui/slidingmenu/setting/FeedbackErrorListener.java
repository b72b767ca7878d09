/*
 * Volley error callback for the feedback submission: it hides the loading indicator, then toasts a
 * generic network-error message and leaves the activity open.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {

    final SuggestionFeedbackActivity activity;

    FeedbackErrorListener(final SuggestionFeedbackActivity activity) {
            this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
