/*
 * Handles the auto-login reply. On status 200 it rebuilds the user from the data payload, puts
 * back the username and password that were sent, saves the user and, if a push registration id is
 * stored, broadcasts a bind request. It then shuts down the receiver's queue. Any other status
 * hands off to requestLogout and leaves the queue alive for that request.
 */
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
	final AutoLoginReceiver receiver;
	final String username;
	final String password;

	AutoLoginSuccessListener(AutoLoginReceiver receiver, String username, String password) {
		this.receiver = receiver;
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
			UserInfo user = JSONObject.parseObject(ar.getData(), UserInfo.class);
			user.setUserName(username);
			user.setPwd(password);
			// The saved user must carry the credentials, because AutoLoginReceiver reads them from
			// UserPrefs on the next auto-login.
			UserPrefs.saveUser(receiver.context, user, true);
			String regId = PushPrefs.getRegistrationId(receiver.context);
			if (!TextUtils.isEmpty(regId)) {
				Intent pushBind = new Intent();
				pushBind.setAction("com.alvavan.penglife.PUSH_BIND");
				pushBind.putExtra("RemoteId", regId);
				// requestCount starts at 0; PushBindUserReceiver drops broadcasts whose count is
				// above 2.
				pushBind.putExtra("requestCount", 0);
				receiver.context.sendBroadcast(pushBind);
			}
			// Cleanup happens only on this branch, because the default branch still needs the
			// queue and context for the logout request.
			receiver.requestQueue.cancelAll(receiver.context);
			receiver.requestQueue.stop();
			receiver.requestQueue = null;
			receiver.context = null;
			break;
		default:
			receiver.requestLogout();
			break;
		}
	}
}
