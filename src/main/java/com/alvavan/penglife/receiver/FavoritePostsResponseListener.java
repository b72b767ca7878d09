/*
 * Stores the user's favorite posts from a GET reply. On status 200 it replaces post table 2 with
 * the returned list and saves the total as the follow count. Whatever the status, it marks this
 * request done and lets the receiver check whether all three requests have finished.
 */
package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsList;
import com.alvavan.penglife.util.UserPrefs;

class FavoritePostsResponseListener implements Response.Listener<ApiResponse> {
	final GetUserPostsInfoReceiver receiver;

	FavoritePostsResponseListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(ApiResponse r) {
		handlePostsResponse(r);
	}

	public void handlePostsResponse(ApiResponse ar) {
		switch (ar.getStatus()) {
			case 200:
				PostsList plist = JSONObject.parseObject(ar.getData(), PostsList.class);
				// Clearing before saving makes the table mirror the server list instead of adding
				// to earlier rows.
				receiver.postTable.clearTables(new int[]{2});
				receiver.postTable.saveAll(plist.getList(), 2);
				UserPrefs.setFollowCount(receiver.context, plist.getCount());
			break;
		}
		receiver.favoriteArticlesLoaded = true;
		receiver.checkAllLoaded();
	}
}
