package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.event.LogoutEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.LazyAdPrefs;
import com.alvavan.penglife.util.LoveLifeAdPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class LoginResponseListener implements Response.Listener<String> {
	final AutoLoginReceiver alr;

	LoginResponseListener(AutoLoginReceiver alr) {
		this.alr = alr;
	}

	@Override
	public void onResponse(String r) {
		handleLoginResponse(r);
	}

	public void handleLoginResponse(String jsonString) {
		ApiResponse ar = JSONObject.parseObject(jsonString, ApiResponse.class);
		switch (ar.getStatus()) {
		case 200:
			UserPrefs.clearUser(alr.context);
			LazyAdPrefs.clearLazyAds(alr.context);
			LoveLifeAdPrefs.clearLoveLifeAds(alr.context);
			alr.initDatabases();
			BusProvider.getInstance().post(new LogoutEvent());
			break;
		default:
			break;
		}
		alr.requestQueue.cancelAll(alr.context);
		alr.requestQueue.stop();
		alr.requestQueue = null;
		alr.context = null;
	}
}
