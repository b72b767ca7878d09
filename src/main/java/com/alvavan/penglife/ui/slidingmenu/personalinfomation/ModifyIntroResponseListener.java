/*
 * Handles the reply to an intro update. The intro given at construction is the value that was
 * sent, so later edits to the input cannot change what gets saved. Status 200 reloads the stored
 * user from UserPrefs, sets that intro, saves it, records an event and finishes. Other statuses
 * toast the server message, and dismissLoading runs after either branch.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class ModifyIntroResponseListener implements Response.Listener<String> {

	final ModifyIntroActivity activity;
	final String intro;

	ModifyIntroResponseListener(ModifyIntroActivity activity, String intro) {
		this.activity = activity;
		this.intro = intro;
	}

	@Override
	public void onResponse(String response) {
		handleIntroResponse(response);
	}
	
	public void handleIntroResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo user = UserPrefs.getUser(activity.context);
			user.setIntro(intro);
			UserPrefs.saveUser(activity.context, user, false);
			activity.recordEvent("A01111");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			break;
		}
		activity.dismissLoading();
	}
}
