package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsList;
import com.alvavan.penglife.util.UserPrefs;

class PostsResponseListener implements Response.Listener<ApiResponse> {
	final GetUserPostsInfoReceiver gupr;

	PostsResponseListener(GetUserPostsInfoReceiver gupr) {
		this.gupr = gupr;
	}

	@Override
	public void onResponse(ApiResponse r) {
		handlePostsResponse(r);
	}

	public void handlePostsResponse(ApiResponse ar) {
		switch (ar.getStatus()) {
			case 200:
				PostsList plist = JSONObject.parseObject(ar.getData(), PostsList.class);
				gupr.postTable.clearTables(new int[]{2});
				gupr.postTable.saveAll(plist.getList(), 2);
				UserPrefs.setFollowCount(gupr.context, plist.getCount());
			break;
		}
		gupr.articlesLoaded = true;
		gupr.checkAllLoaded();
	}
}
