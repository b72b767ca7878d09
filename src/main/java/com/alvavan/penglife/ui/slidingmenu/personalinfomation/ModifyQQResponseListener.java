/*
 * Handles the reply to a qq update. The qq given at construction is the value that was sent, so
 * later edits to the input cannot change what is saved. Status 200 reloads the stored user from
 * UserPrefs, sets that qq, saves it, records an event and finishes. Other statuses toast the
 * server message, and dismissLoading follows either branch.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class ModifyQQResponseListener implements Response.Listener<String> {

	final ModifyQQActivity activity;
	final String qq;

	ModifyQQResponseListener(ModifyQQActivity activity, String qq) {
		this.activity = activity;
		this.qq = qq;
	}

	@Override
	public void onResponse(String response) {
		handleQQResponse(response);
	}
	
	public void handleQQResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo user = UserPrefs.getUser(activity.context);
			user.setQq(qq);
			UserPrefs.saveUser(activity.context, user, false);
			activity.recordEvent("A01117");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			break;
		}
		activity.dismissLoading();
	}
}
