/*
 * Handles the parsed post-detail response. Status 200 stores the new Posts, redraws the post and
 * then loads its comments; 404 shows a deleted-post message in the load-more area; other statuses
 * toast the server's message.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.Posts;

class PostDetailListener implements Response.Listener<ApiResponse> {
    final CircleOfNeighborsPostsDetailActivity activity;
    final String postId;

    PostDetailListener(CircleOfNeighborsPostsDetailActivity activity, String postId) {
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handleResponse(apiResponse);
    }

    public void handleResponse(ApiResponse result) {
        switch (result.getStatus()) {
            case 200:
                // 更新帖子详情
                Posts posts = JSONObject.parseObject(result.getData(), Posts.class);
                activity.post = posts;
                activity.updatePostView();
                // Comments are loaded only after the post is stored, using the id given at
                // construction.
                activity.loadComments(postId, false);
                break;
            case 404:
                // 该贴已被删除
                activity.showLoadMore(false, "您所查看的帖子不存在或已被删除!");
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
        // This is called after every branch, so the list's refresh state ends whatever the status.
        activity.listView.onRefreshComplete();
    }
}
