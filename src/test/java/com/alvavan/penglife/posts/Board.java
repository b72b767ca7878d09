package com.alvavan.penglife.posts;

import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

import org.robolectric.RuntimeEnvironment;

/** Test helper for the post board: a user logged in at the stand-in, stored without username and password. */
final class Board {
	/**
	 * The board's requests still out from an earlier test answer 901, and the app then logs in again with the stored
	 * username: without one that fails, rather than storing a new login in the middle of a later test.
	 */
	static void login(String username) {
		// The token from this login is kept, so requests still carry a valid session.
		UserInfo info = TestBackend.login(username);
		info.setUserName(null);
		info.setPwd(null);
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), info, true);
	}
}
