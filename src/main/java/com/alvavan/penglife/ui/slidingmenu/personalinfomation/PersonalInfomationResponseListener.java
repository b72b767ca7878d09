/*
 * Receives the already-parsed ApiResponse of the profile request. Status 200 turns its data into a
 * UserInfo, copies userName, pwd and token from the activity's cached user, saves it through
 * UserPrefs and redraws via showUserInfo. Other statuses are ignored.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class PersonalInfomationResponseListener implements Response.Listener<ApiResponse> {

	final PersonalInfomationActivity activity;

	PersonalInfomationResponseListener(PersonalInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		handleUserInfoResponse(response);
	}
	
	public void handleUserInfoResponse(ApiResponse apiResponse) {
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo user = JSONObject.parseObject(apiResponse.getData(), UserInfo.class);
			// Relies on activity.user having been loaded by showUserInfo before the reply arrives.
			user.setUserName(activity.user.getUserName());
			user.setPwd(activity.user.getPwd());
			user.setToken(activity.user.getToken());
			UserPrefs.saveUser(activity.context, user, false);
			activity.showUserInfo();
			break;
		default:
			break;
		}
	}
}
