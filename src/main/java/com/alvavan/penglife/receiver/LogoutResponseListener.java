/*
 * Finishes the logout chain. A 200 reply clears the saved user, both cached ad sets and the local
 * tables, then posts LogoutEvent on the bus; any other status keeps local data. In both cases the
 * receiver's queue and context are released afterwards.
 */
package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.event.LogoutEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.LazyAdPrefs;
import com.alvavan.penglife.util.LoveLifeAdPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class LogoutResponseListener implements Response.Listener<String> {
	final AutoLoginReceiver receiver;

	LogoutResponseListener(AutoLoginReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(String r) {
		handleLogoutResponse(r);
	}

	public void handleLogoutResponse(String jsonString) {
		ApiResponse ar = JSONObject.parseObject(jsonString, ApiResponse.class);
		switch (ar.getStatus()) {
		case 200:
			UserPrefs.clearUser(receiver.context);
			LazyAdPrefs.clearLazyAds(receiver.context);
			LoveLifeAdPrefs.clearLoveLifeAds(receiver.context);
			// clearDatabases reads receiver.context, so it must run before context is nulled
			// below.
			receiver.clearDatabases();
			BusProvider.getInstance().post(new LogoutEvent());
			break;
		default:
			break;
		}
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
		receiver.requestQueue = null;
		receiver.context = null;
	}
}
