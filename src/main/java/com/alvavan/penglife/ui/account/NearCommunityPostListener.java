/*
 * Success callback for binding the user to the community tapped on the nearby page. On status 200
 * it saves that community, clears the stored phone entries, posts CommunityChangedEvent and closes
 * the page. Otherwise it shows the server's message.
 */
package com.alvavan.penglife.ui.account;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class NearCommunityPostListener implements Listener<String> {
	final SelectNearCommunityActivity activity;
	final int position;

	NearCommunityPostListener(SelectNearCommunityActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void handleBindResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response,
				ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			// position was already shifted past the list header by the activity, so it indexes
			// communities directly.
			UserPrefs.saveCommunity(activity.context, activity.communities.get(position));
			TelDao telDao = new TelDao(activity);
			telDao.clearTels();
			telDao.close();
			BusProvider.getInstance().post(new CommunityChangedEvent());
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
		}
		// The loading indicator is hidden after either branch.
		activity.dismissLoading();
	}

	@Override
	public void onResponse(String response) {
		handleBindResponse(response);
	}
}
