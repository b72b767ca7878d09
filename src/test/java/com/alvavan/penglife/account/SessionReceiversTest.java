/*
 * Checks the app's broadcast receivers for session and housekeeping work. Each test logs a user in
 * through TestBackend when it needs one and sends an action intent on the application. It then
 * waits for the effect in UserPrefs, PushPrefs, the backend's stored records or the UI. Actions
 * are named by string here, so the receivers must be registered for exactly these action names.
 */
package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.self.SelfActivity;
import com.alvavan.penglife.util.PushPrefs;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import backend.Backend;

/** Staying logged in, forced logout, binding the push id, checking for an update, syncing the counts. */
@RunWith(RobolectricTestRunner.class)
public class SessionReceiversTest {
	/**
	 * The application context, used both to send broadcasts and to read prefs and started
	 * activities.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** The system's task list with the given activity on top. */
	static void topActivity(Context ctx, ComponentName top) {
		// Builds a single task whose top activity is the given component and hands it to the
		// shadow ActivityManager, so code asking for running tasks sees only that one.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void autoLoginRenewsTheTokenWithTheStoredHash() {
		// The token before renewal, kept to notice when the receiver has stored a new one.
		String old = TestBackend.login("13800000000").getToken();
		app.sendBroadcast(new Intent("com.alvavan.penglife.AutoLogin"));
		// The wait ends when the stored token differs from the old one; it must then equal the
		// token the backend holds for that user.
		TestBackend.awaitVolley(() -> !old.equals(UserPrefs.getToken(app)));
		assertTrue(Backend.lastCall("verification").https);
		assertEquals(Backend.find("users", "username", "13800000000").getString("token"), UserPrefs.getToken(app));
	}

	@Test
	public void forcedLogoutShowsTheDialogClearsTheUserAndOpensLogin() {
		TestBackend.login("13800000000");
		// The msg extra is an empty string, and the dialog still shows.
		app.sendBroadcast(new Intent("com.alvavan.penglife.AutoLogout").putExtra("msg", ""));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The login screen is started from the application context, so it is read from
		// shadowOf(app) rather than from an activity.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		TestBackend.awaitVolley(() -> !UserPrefs.isLoggedIn(app));
		// After logout the backend's user record has no token key at all.
		assertFalse(Backend.find("users", "username", "13800000000").containsKey("token"));
	}

	@Test
	public void countsOfPostsFavouritesAndCommentsAreSyncedAfterLogin() {
		TestBackend.login("13900000000");
		com.alibaba.fastjson.JSONObject favourite = new com.alibaba.fastjson.JSONObject();
		favourite.put("userId", "2");
		favourite.put("obj_type", "1");
		favourite.put("id", "102");
		Backend.list("favorites").add(favourite);
		// the "me" tab, open meanwhile, shows the synced counts at once
		ActivityController<SelfActivity> self = Robolectric.buildActivity(SelfActivity.class).setup();
		app.sendBroadcast(new Intent("com.alvavan.penglife.ACTION_GET_INFO"));
		// The three count views are read in this order and joined with spaces, so the wait ends
		// only when all three show the synced numbers together.
		int[] counts = { R.id.tv_self_post_count, R.id.tv_self_favorite_count, R.id.tv_self_comment_count };
		TestBackend.awaitVolley(() -> java.util.Arrays.stream(counts).mapToObj(id -> ((TextView) self.get().findViewById(id)).getText())
				.collect(java.util.stream.Collectors.joining(" ")).equals("帖子 2 收藏 1 评论 1"));
		// Destroyed so the open activity does not outlive the test.
		self.destroy();
	}

	@Test
	public void registrationIdIsSavedAndBoundToTheUser() {
		TestBackend.login("13800000000");
		app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
				.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
		// Binding is confirmed on the backend's user record through its remoteId field; the id is
		// also kept locally in PushPrefs.
		TestBackend.awaitVolley(() -> "reg-42".equals(Backend.find("users", "username", "13800000000").getString("remoteId")));
		assertEquals("reg-42", PushPrefs.getRegistrationId(app));
	}

	@Test
	public void manualUpdateCheckShowsTheNewVersionOrSaysUpToDate() {
		app.sendBroadcast(new Intent("com.alvavan.penglife.CheckUpdate"));
		// The first check runs with no user logged in; the dialog title carries the backend's
		// version name.
		TestBackend.awaitVolley(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本:1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Setting versionCode to 1 on the versions record of type 202 makes the next check answer
		// with the up-to-date toast instead of a dialog.
		Backend.find("versions", "type", 202).put("versionCode", 1);
		app.sendBroadcast(new Intent("com.alvavan.penglife.CheckUpdate"));
		TestBackend.awaitVolley(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
