/*
 * Volley error callback that shows a load-failed message in the load-more area instead of a toast,
 * then ends the list's refresh state.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostLoadErrorListener implements Response.ErrorListener {
    final CircleOfNeighborsPostsDetailActivity activity;

    PostLoadErrorListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoadMore(false, "数据加载失败,请检查网络并稍后重试");
        activity.listView.onRefreshComplete();
    }
}
