/*
 * Handles a failed comment-page request by showing a load-failure message in the footer and
 * clearing loadingComments, so the next render of the last row can retry.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentPageErrorListener implements Response.ErrorListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    CommentPageErrorListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showLoadMore(false, "数据加载失败,请检查网络并稍后重试");
        activity.loadingComments = false;
    }

}
