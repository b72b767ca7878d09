/*
 * Handles the reply to an email update. The email given at construction is the value that was
 * sent, so later edits to the input cannot change what gets saved. Status 200 reloads the stored
 * user from UserPrefs, sets that email, saves it, records an event and finishes. Other statuses
 * toast the server message, and dismissLoading runs after either branch.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class ModifyEmailResponseListener implements Response.Listener<String> {

	final ModifyEmailActivity activity;
	final String email;
	
	ModifyEmailResponseListener(ModifyEmailActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}
	
	public void handleEmailResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo user = UserPrefs.getUser(activity.context);
			user.setEmail(email);
			UserPrefs.saveUser(activity.context, user, false);
			activity.recordEvent("A01115");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			break;
		}
		activity.dismissLoading();
	}

	@Override
	public void onResponse(String response) {
		handleEmailResponse(response);
	}
}
