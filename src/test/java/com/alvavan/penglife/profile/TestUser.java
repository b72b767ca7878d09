package com.alvavan.penglife.profile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;

import backend.Accounts;
import backend.Backend;

/** Test helper: a fresh stand-in and seed user 13800000000 (password 123456) logged in, stored as the login screen stores it. */
final class TestUser {
	static final String NAME = "13800000000";

	static UserInfo login(Context app) {
		TestBackend.start();
		Backend.reset();
		UserInfo user = JSON.parseObject(Accounts.info(Accounts.find(NAME)).toJSONString(), UserInfo.class);
		user.setToken(Accounts.login(Accounts.find(NAME)));
		user.setUserName(NAME);
		user.setPwd(AppUtils.md5("123456"));
		UserPrefs.saveUser(app, user, true);
		return user;
	}
}
