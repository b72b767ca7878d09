/*
 * Handles the reply to a nickname update. The nickName given at construction is the value that was
 * sent, so later edits to the input cannot change what gets saved. Status 200 reloads the stored
 * user from UserPrefs, sets it as the name, saves it, records an event and finishes. Other
 * statuses toast the server message, and dismissLoading runs after either branch.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class ModifyNickNameResponseListener implements Response.Listener<String> {

	final ModifyNickNameActivity activity;
	final String nickName;

	ModifyNickNameResponseListener(ModifyNickNameActivity activity,
			String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public void onResponse(String response) {
		handleNickNameResponse(response);
	}
	
	public void handleNickNameResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo user = UserPrefs.getUser(activity.context);
			user.setName(nickName);
			UserPrefs.saveUser(activity.context, user, false);
			activity.recordEvent("A01107");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			break;
		}
		activity.dismissLoading();
	}
}
