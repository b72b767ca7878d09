/*
 * Handles the reply to a sex update. Status 200 gives the activity's user its current sex value,
 * saves that user through UserPrefs and finishes. Other statuses toast the server message. Unlike
 * the sibling handlers, dismissLoading is called inside each branch, ahead of finish on success.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;

class ModifySexResponseListener implements Response.Listener<String> {

	final ModifySexActivity activity;

	ModifySexResponseListener(ModifySexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleSexResponse(response);
	}
	
	public void handleSexResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			activity.user.setSex(activity.sex);
			UserPrefs.saveUser(activity.context, activity.user, false);
			activity.dismissLoading();
			activity.recordEvent("A01109");
			activity.finish();
			break;
		default:
			activity.showToast(apiResponse.getMessage());
			activity.dismissLoading();
			break;
		}
	}
}
