/*
 * Volley success callback for the login request. It parses the body into ApiResponse; on status
 * 200 it builds and stores the user record, sends broadcasts, and then either opens city selection
 * or closes the login page. Any other status hides the loading indicator and shows the server's
 * message. The activity, user name and raw password are captured at construction because the
 * response data does not carry the name or password.
 */
package com.alvavan.penglife.ui.account;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.PushPrefs;
import com.alvavan.penglife.util.UserPrefs;

/**
 * 登录接口的回调
 */
class LoginResponseListener implements Listener<String> {
	final LoginActivity activity;
	final String userName;
	final String password;

	LoginResponseListener(LoginActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * 处理服务器返回的结果
	 * 
	 * @param response
	 */
	public void handleLoginResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
		case 200:
			UserInfo userInfo = JSONObject.parseObject(apiResponse.getData(), UserInfo.class);
			// 补充用户名和密码摘要
			userInfo.setUserName(userName);
			// Only the MD5 digest of the password goes into the stored record, never the plain
			// text.
			userInfo.setPwd(AppUtils.md5(password));
			// 保存用户登录信息到pref
			UserPrefs.saveUser(activity.context, userInfo, true);
			// 已获取到推送标识时，广播绑定请求
			String remoteId = PushPrefs.getRegistrationId(activity.context);
			// The bind broadcast is skipped until a push registration id has been saved;
			// requestCount starts at 0 for the receiver.
			if (!TextUtils.isEmpty(remoteId)) {
				Intent intent = new Intent();
				intent.setAction("com.alvavan.penglife.PUSH_BIND");
				intent.putExtra("RemoteId", remoteId);
				intent.putExtra("requestCount", 0);
				activity.context.sendBroadcast(intent);
			}
			Intent intent = new Intent();
			intent.setAction("com.alvavan.penglife.ACTION_GET_INFO");
			activity.context.sendBroadcast(intent);
			// 用户还没有设置小区时转入城市选择页面，然后关闭登录页面
			activity.dismissLoading();
			// A community id of 0 means no community is chosen yet, so the city picker is started
			// first; both branches still close the login page with finishPage(false).
			if (userInfo.getCommunityInfo().getCommunityId() == 0) {
				activity.startActivity(new Intent(activity,
						SelectCityActivity.class));
				activity.finishPage(false);
			} else {
				activity.finishPage(false);
			}
			break;
		default:
			activity.dismissLoading();
			activity.showToast(apiResponse.getMessage());
			break;
		}
	}

	@Override
	public void onResponse(String response) {
		handleLoginResponse(response);
	}
}
