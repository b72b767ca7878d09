/*
 * On status 200, stores the comment total in the user preferences and the comment entries in the
 * receiver's comment table. Whatever the status, it then marks comments as loaded and asks the
 * receiver to check whether every load is done.
 */
package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsCommentList;
import com.alvavan.penglife.util.UserPrefs;

class CommentsResponseListener implements Response.Listener {
	final GetUserPostsInfoReceiver receiver;

	CommentsResponseListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}

	public void handleResponse(ApiResponse apiResponse) {
		switch (apiResponse.getStatus()) {
		case 200:
			PostsCommentList postsCommentList = JSONObject.parseObject(
					apiResponse.getData(), PostsCommentList.class);
			UserPrefs.setCommentCount(receiver.context, postsCommentList.getCount());
			receiver.commentTable.saveAll(postsCommentList.getList());
			break;
		// Any other status stores nothing, yet the load still counts as finished below, so a bad
		// status cannot stall the receiver.
		default:
			break;
		}
		receiver.commentsLoaded = true;
		receiver.checkAllLoaded();
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
