package com.alvavan.penglife.fragment.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure of a page load: the footer says so and the list may load again.
 */
class PostsErrorListener implements Response.ErrorListener {
    final CommunityPostsFragment fragment;
    final boolean refresh;

    PostsErrorListener(CommunityPostsFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showLoadMore(false, "数据加载失败,请检查网络并稍后重试");
        fragment.paging.finish();
    }
}
