package com.alvavan.penglife.ui.slidingmenu;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

/** The user's posts (c=articles uid) arrived: the home page lists them. */
class SelfHomePageResponseListener implements Response.Listener<ApiResponse> {

	final SelfHomePageActivity activity;

	SelfHomePageResponseListener(SelfHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		// The request already delivers a parsed ApiResponse; the status is checked in onPosts.
		activity.onPosts(response);
	}
}
