package com.alvavan.penglife.services;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.Backend;

/** Test helper: a fresh backend and a resident logged in through the stand-in, stored as the app stores a login. */
final class Resident {
	static Context login(String username) {
		TestBackend.start();
		Backend.reset();
		return loginKeeping(username);
	}

	/** Logs in without resetting the backend's data. */
	static Context loginKeeping(String username) {
		Context app = RuntimeEnvironment.getApplication();
		JSONObject user = Accounts.find(username);
		Accounts.login(user);
		UserPrefs.saveUser(app, JSONObject.parseObject(Accounts.info(user).toJSONString(), UserInfo.class), true);
		return app;
	}

	static Context login() {
		return login("13800000000");
	}
}
