/*
 * Handles the logout reply. On status 200 it clears local login data, posts a LogoutEvent on the
 * bus, shows a toast and closes the settings screen. Any other status shows the server's message,
 * and loading is dismissed either way.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.event.LogoutEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.zsq.eventbus.BusProvider;

class LogoutResponseListener implements Response.Listener {

	final SettingActivity activity;

	LogoutResponseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		ApiResponse retInfo = JSONObject.parseObject((String) response, ApiResponse.class);
		switch (retInfo.getStatus()) {
		case 200:

			// Local data is cleared before the event is posted, so subscribers reacting to it find
			// the user data already removed.
			activity.clearLoginData();

			BusProvider.getInstance().post(new LogoutEvent());

			activity.showToast("已退出登录");
			activity.finish();
			break;
		default:

			activity.showToast(retInfo.getMessage());
			break;
		}

		activity.dismissLoading();
	}
}
