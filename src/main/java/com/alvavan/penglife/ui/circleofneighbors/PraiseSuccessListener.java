/*
 * Handles the server's reply to a praise request: the raw string is parsed as ApiResponse, and on
 * status 200 the local record is marked liked, the post is reloaded from postsDao and the detail
 * view is refreshed. Other statuses change nothing, and praising is cleared after either branch so
 * another tap can go through.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class PraiseSuccessListener implements Response.Listener {

    final PraiseClickListener listener;
    final String postId;
    final boolean praised;

    PraiseSuccessListener(PraiseClickListener listener, String postId, boolean praised) {
        this.listener = listener;
        this.postId = postId;
        this.praised = praised;
    }

    @Override
    public void onResponse(Object o) {
        ApiResponse resp = JSONObject.parseObject((String) o, ApiResponse.class);
        switch (resp.getStatus()) {
            case 200:
                listener.activity.postsDao.updateLike(postId, praised);
                listener.activity.post = listener.activity.postsDao.getPosts(postId, listener.activity.postType);
                listener.activity.updatePostView();
                break;
            default:
                break;
        }
        listener.activity.praising = false;
    }

}
