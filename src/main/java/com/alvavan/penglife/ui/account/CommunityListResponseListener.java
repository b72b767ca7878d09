/*
 * Fills the community picker from a reply. On status 200, the data's list field is parsed into
 * CommunityInfoForSelect objects. Any other status shows the server's message.
 */
package com.alvavan.penglife.ui.account;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;

class CommunityListResponseListener implements Response.Listener<ApiResponse> {
    final SelectCommunityActivity activity;
    CommunityListResponseListener(SelectCommunityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(ApiResponse response) {
		switch (response.getStatus()) {
		case 200:
			String list = JSONObject.parseObject(response.getData()).getString("list");
			activity.communities = JSONObject.parseArray(list, CommunityInfoForSelect.class);
			
			// The adapter reads activity.communities directly, so replacing the list and notifying
			// is enough to redraw it.
			activity.adapter.notifyDataSetChanged();
			
			break;

		default:
			activity.showToast(response.getMessage());
			break;
		}
		activity.dismissLoading();
	}

}
