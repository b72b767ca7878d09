package com.alvavan.penglife.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

import backend.Accounts;

/** Test helper: logs a seed user in at the stand-in and stores the answer as LoginResponseListener does. */
final class Session {
	static final String PWD_MD5 = "e10adc3949ba59abbe56e057f20f883e"; // "123456"

	static UserInfo login(Context ctx, String username) {
		com.alibaba.fastjson.JSONObject user = Accounts.find(username);
		Accounts.login(user);
		UserInfo info = JSON.parseObject(Accounts.info(user).toJSONString(), UserInfo.class);
		info.setUserName(username);
		info.setPwd(PWD_MD5);
		UserPrefs.saveUser(ctx, info, true);
		return info;
	}
}
