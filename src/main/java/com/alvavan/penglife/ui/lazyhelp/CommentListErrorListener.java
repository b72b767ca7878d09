/*
 * When a comment page fails to load, clears isLoading so the next scroll to the end can retry, and
 * resets the footer to its load-more prompt.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentListErrorListener implements Response.ErrorListener {
    final CommunityActivityDetailActivity activity;

    CommentListErrorListener(CommunityActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isLoading = false;
        activity.setLoadMoreState(false, "上拉加载更多");
    }
}
