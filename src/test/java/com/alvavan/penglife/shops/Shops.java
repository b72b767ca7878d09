package com.alvavan.penglife.shops;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import backend.Accounts;

/** Shop tests' helper: a user logged in at the stand-in and stored as the app stores it after login. */
final class Shops {
	static String login(String username) {
		JSONObject u = Accounts.find(username);
		String token = Accounts.login(u);
		UserInfo info = JSON.parseObject(Accounts.info(u).toJSONString(), UserInfo.class);
		info.setToken(token);
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), info, true);
		return token;
	}
}
