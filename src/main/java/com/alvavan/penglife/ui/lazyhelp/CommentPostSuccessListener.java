package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

/** The comment was sent: on 200 the input is cleared and the comments reload; else the server's message. */
class CommentPostSuccessListener implements Response.Listener<String> {
    final CommunityActivityDetailActivity activity;

    CommentPostSuccessListener(CommunityActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.dismissLoading();
        // The reply arrives here as a raw String and is parsed into ApiResponse in this method.
        ApiResponse response = JSONObject.parseObject(s, ApiResponse.class);
        if (response.getStatus() == 200) {
            activity.commentInput.setText("");
            activity.toggleSoftInput(false);
            // Reloads with toRefresh true, so the list is rebuilt from a fresh first load and can
            // include the new comment. The input is cleared and the keyboard hidden before the
            // reload starts.
            activity.loadComments(true);
        } else {
            activity.showToast(response.getMessage());
        }
    }
}
