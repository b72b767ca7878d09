/*
 * Success callback for the nearby-community list request; it receives an already parsed
 * ApiResponse.
 */
package com.alvavan.penglife.ui.account;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;

class NearCommunityListListener implements Listener<ApiResponse> {
	final SelectNearCommunityActivity activity;

	NearCommunityListListener(SelectNearCommunityActivity activity) {
		this.activity = activity;
	}

	public void handleCommunityList(ApiResponse response) {
		switch (response.getStatus()) {
		case 200:
			// On status 200 the data field is parsed as JSON, and its "list" member is parsed
			// again into CommunityInfoForSelect items that replace the activity's list before the
			// adapter is attached.
			String communitiesString = JSONObject.parseObject(
					response.getData()).getString("list");
			activity.communities = JSONObject.parseArray(communitiesString,
					CommunityInfoForSelect.class);
			activity.listView.setAdapter(activity.adapter);
			break;
		default:
			activity.showToast(response.getMessage());
		}
		// This runs after both branches, so the loading indicator is hidden whether or not the
		// status was 200.
		activity.dismissLoading();
	}

	@Override
	public void onResponse(ApiResponse response) {
		handleCommunityList(response);
	}
}
