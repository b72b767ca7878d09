/*
 * Volley error callback for the publish request: hides the loading indicator and shows a network
 * error toast, leaving the draft and uploaded images intact.
 */
package com.alvavan.penglife.ui.release;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostErrorListener implements Response.ErrorListener {
    private final ReleaseMessageActivity activity;

    PostErrorListener(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
