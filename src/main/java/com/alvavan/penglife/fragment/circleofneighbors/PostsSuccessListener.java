/*
 * Handles one answered page of the posts list. On status 200 it parses data as a PostsList,
 * replaces or extends postsList and the postsManager cache for the fragment's category, then
 * updates hasMore, the next page number and the load-more footer. Any other status shows the
 * server's message and a failure footer. paging.finish runs in both branches, clearing
 * loadingPosts so that scrolling can ask for the next page again.
 */
package com.alvavan.penglife.fragment.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsList;
import com.android.volley.Response;

/**
 * One page of posts: a refresh replaces the list and the cached category, a load-more appends.
 */
class PostsSuccessListener implements Response.Listener<ApiResponse> {
    final CommunityPostsFragment fragment;
    final boolean refresh;

    PostsSuccessListener(CommunityPostsFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getStatus() == 200) {
            PostsList page = JSONObject.parseObject(response.getData(), PostsList.class);
            if (refresh) {
                fragment.postsList.clear();
                // The category's cache is cleared before saveAll, so after a refresh it holds only
                // this page.
                fragment.postsManager.clearTables(fragment.category);
            }
            fragment.postsList.addAll(page.getList());
            fragment.postsManager.saveAll(page.getList(), fragment.category);
            fragment.paging.hasMore = page.isNext();
            // a refresh always answers page 1, even when two refreshes overlap
            if (page.isNext()) {
                // A refresh with more pages sets page to 2; a load-more on page 3 sets it to 4.
                // With no further page, page stays as it was.
                fragment.page = (refresh ? 1 : fragment.page) + 1;
            }
            fragment.postsAdapter.notifyDataSetChanged();
            fragment.showLoadMore(false, page.isNext() ? "上拉加载更多" : "已经到底了");
        } else {
            fragment.showToast(response.getMessage());
            fragment.showLoadMore(false, "数据加载失败,请检查网络并稍后重试");
        }
        fragment.paging.finish();
    }
}
