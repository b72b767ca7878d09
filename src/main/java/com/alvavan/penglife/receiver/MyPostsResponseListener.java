/*
 * On status 200, replaces the rows stored under 3 in the receiver's post table with the returned
 * posts and saves the post count. Whatever the status, it then marks the user's own posts as
 * loaded and triggers the receiver's all-loaded check.
 */
package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsList;
import com.alvavan.penglife.util.UserPrefs;

class MyPostsResponseListener implements Response.Listener {
	final GetUserPostsInfoReceiver receiver;

	MyPostsResponseListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}
	
	public void handleResponse(ApiResponse apiResponse) {
		switch (apiResponse.getStatus()) {
		case 200:
			PostsList postsList = JSONObject.parseObject(apiResponse
					.getData(), PostsList.class);
			
			// saveAll writes under the same 3 that was just cleared, so afterwards that group
			// holds only this response's posts and not older rows mixed in.
			receiver.postTable.clearTables(new int[] {3});
			receiver.postTable.saveAll(postsList.getList(), 3);
			UserPrefs.setPostCount(receiver.context, postsList.getCount());
			
			break;
		default:
			break;
		}
		receiver.myArticlesLoaded = true;
		receiver.checkAllLoaded();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
