package com.alvavan.penglife.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.PushPrefs;
import com.alvavan.penglife.util.UserPrefs;

class AutoLoginSuccessListener implements Response.Listener<String> {
	final AutoLoginReceiver alr;
	final String username;
	final String password;

	AutoLoginSuccessListener(AutoLoginReceiver alr, String username, String password) {
		this.alr = alr;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onResponse(String r) {
		handleLoginResponse(r);
	}

	public void handleLoginResponse(String jsonString) {
		ApiResponse ar = JSONObject.parseObject(jsonString, ApiResponse.class);
		switch (ar.getStatus()) {
		case 200:
			UserInfo ui = JSONObject.parseObject(ar.getData(), UserInfo.class);
			ui.setUserName(username);
			ui.setPwd(password);
			UserPrefs.saveUser(alr.context, ui, true);
			String regId = PushPrefs.getRegistrationId(alr.context);
			if (!TextUtils.isEmpty(regId)) {
				Intent pushBind = new Intent();
				pushBind.setAction("com.alvavan.penglife.PUSH_BIND");
				pushBind.putExtra("RemoteId", regId);
				pushBind.putExtra("requestCount", 0);
				alr.context.sendBroadcast(pushBind);
			}
			alr.requestQueue.cancelAll(alr.context);
			alr.requestQueue.stop();
			alr.requestQueue = null;
			alr.context = null;
			break;
		default:
			alr.requestVerification();
			break;
		}
	}
}
