/*
 * Handles the server reply to a birthday update by parsing the body into an ApiResponse. Status
 * 200 copies the activity's pending birthday into its user, saves that user through UserPrefs,
 * records an event and finishes. Any other status toasts the server message.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;

class ModifyBirthdayResponseListener implements Response.Listener<String> {

	final ModifyBirthdayActivity activity;

	ModifyBirthdayResponseListener(ModifyBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleBirthdayResponse(response);
	}
	
	public void handleBirthdayResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			activity.user.setBirthday(activity.birthday);
			UserPrefs.saveUser(activity.context, activity.user, false);
			activity.recordEvent("A01113");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			break;
		}
		// Runs after either branch. finish only schedules closing, so the activity is still there
		// to dismiss its loading state.
		activity.dismissLoading();
	}
}
