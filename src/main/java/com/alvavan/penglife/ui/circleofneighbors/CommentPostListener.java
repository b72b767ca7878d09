/*
 * Handles a successful comment request by parsing the raw JSON string into an ApiResponse. On
 * status 200 it turns the data into a PostsComment and updates several places: the in-memory list,
 * the post's comment count, the adapter, the input box, the local comment store and the user's
 * comment counter. Any other status shows the server's message.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsComment;
import com.alvavan.penglife.util.UserPrefs;

/**
 * 评论回复网络请求成功后的回调
 */
class CommentPostListener implements Response.Listener {
    final CircleOfNeighborsPostsDetailActivity activity;

    CommentPostListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // Volley hands the body over as Object, and the cast assumes the request delivers a
        // String.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        ApiResponse result = JSONObject.parseObject(response, ApiResponse.class);
        switch (result.getStatus()) {
            case 200:
                PostsComment comment = JSONObject.parseObject(result.getData(), PostsComment.class);
                // 评论回复数增加
                activity.comments.add(comment);
                activity.postsDao.increaseCommentCount(activity.postId);
                activity.commentAdapter.notifyDataSetChanged();
                // 更新数据
                activity.commentInput.setText("");
                activity.commentDao.addComment(comment);
                UserPrefs.incrementCommentCount(activity.context);
                activity.recordEvent("A00213");
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
        // This runs after every status, so the loading indicator started for the request is
        // cleared on success and on server-reported failure alike.
        activity.dismissLoading();
    }
}
