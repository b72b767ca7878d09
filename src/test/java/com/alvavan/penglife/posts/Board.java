package com.alvavan.penglife.posts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.Backend;

/** Test helper for the post board: fresh stand-in data, and a user logged in as the app stores it after login. */
final class Board {
	static void reset() {
		TestBackend.start();
		Backend.reset();
	}

	/** Logs the user in at the stand-in and saves the UserInfo it answers, as the login screen does. */
	static void login(String username) {
		JSONObject u = Accounts.find(username);
		Accounts.login(u);
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), JSON.parseObject(Accounts.info(u).toJSONString(), UserInfo.class), true);
	}
}
