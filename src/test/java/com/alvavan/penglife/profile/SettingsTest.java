/*
 * Drives the settings screen and the grab-points page under Robolectric against a local test
 * backend. Each test checks what a tap leaves behind: preferences, files in the cache directory,
 * broadcasts, started activities, toasts or the backend's account store. setUp starts the backend
 * and resets its data before every test, and tests that need a user log in themselves. Work the
 * screen does in the background is awaited with TestBackend.awaitVolley, which polls a condition
 * instead of asserting at once.
 */
package com.alvavan.penglife.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.ui.grabpoints.GrabPointsActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.AboutAndServiceTermActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.SettingActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Accounts;
import backend.Backend;

/** Settings: notifications, cache, update check, about/terms, log out; and the grab-points page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The Robolectric application, used as the Context for reading preferences, the cache
	 * directory and the broadcasts sent so far.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.start();
		// Resetting per test keeps accounts and sessions written by one test out of the next.
		Backend.reset();
	}

	private SettingActivity open() {
		// setup() runs create, start and resume, so the views exist and any loading begun in
		// onCreate is already under way.
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void notificationSwitchIsSavedWhenTapped() {
		View button = open().findViewById(R.id.sbtn_msg_notify);
		assertTrue(DbInfoPrefs.isNotify(app));
		// The switch is driven by a raw down/up touch pair at (1,1) inside the view rather than
		// performClick. The notify flag starts true and one tap must persist false.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(DbInfoPrefs.isNotify(app));
	}

	@Test
	public void cacheSizeIsShownAndClearingEmptiesTheCache() throws Exception {
		// The file is written before the screen opens, so the size the screen computes includes
		// it: 2048 bytes / 1024 = 2.0, shown as "2.0KB".
		File cached = new File(app.getExternalCacheDir(), "img/a.jpg");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		SettingActivity a = open();
		TextView size = a.findViewById(R.id.tv_setting_cache_size);
		// The size is filled in asynchronously, so the label is polled rather than read right
		// after open().
		TestBackend.awaitVolley(() -> size.getText().toString().equals("2.0KB"));
		a.findViewById(R.id.ll_setting_clear_cache).performClick();
		TestBackend.awaitVolley(() -> ShadowToast.getLatestToast() != null);
		// The toast reports the amount removed, the label drops to "0.0B" and the file itself is
		// gone.
		assertEquals("清理:2.0KB缓存", ShadowToast.getTextOfLatestToast());
		assertEquals("0.0B", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void loggedOutHidesAccountRowsAndUpdateCheckIsBroadcast() {
		SettingActivity a = open();
		// With no user logged in, the logout and change-password rows are GONE.
		assertEquals(View.GONE, a.findViewById(R.id.ll_setting_logout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_setting_modify_pwd).getVisibility());
		a.findViewById(R.id.ll_setting_check_update).performClick();
		// Check-update starts no activity and only sends a broadcast. Only the last broadcast is
		// checked, so earlier broadcasts do not affect the result.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.alvavan.penglife.CheckUpdate", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void aboutAndTermsShowTheServerPagesOrTheBundledOnes() throws Exception {
		SettingActivity a = open();
		// Waits until the about URL fetched from the server is stored in DbInfoPrefs. Clicking
		// earlier would test the bundled fallback instead.
		TestBackend.awaitVolley(() -> !DbInfoPrefs.getAboutUrl(app).isEmpty());
		a.findViewById(R.id.ll_setting_about_us).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		WebView web = Robolectric.buildActivity(AboutAndServiceTermActivity.class, about).setup().get().findViewById(R.id.wv_content);
		// The about page must load exactly the about_url from the backend's seed data.
		assertEquals(Backend.seed().getJSONObject("abouts").getString("about_url"), shadowOf(web).getLastLoadedUrl());

		// Clearing the "db_info" preferences removes the stored server URLs, so the terms page has
		// to fall back to its bundled asset.
		app.getSharedPreferences("db_info", 0).edit().clear().commit();
		Intent terms = new Intent(app, AboutAndServiceTermActivity.class).setAction("ACTION_OPEN_SERVICE");
		web = Robolectric.buildActivity(AboutAndServiceTermActivity.class, terms).setup().get().findViewById(R.id.wv_content);
		assertEquals("file:///android_asset/service_term.html", shadowOf(web).getLastLoadedUrl());
		// Opening the asset proves the file really ships in assets, not only that its URL was
		// requested.
		app.getAssets().open("service_term.html").close();
		// A load error reported through the view's own client must switch the page to the bundled
		// failure page, which is then checked to exist too.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");
		assertEquals("file:///android_asset/tuan_fail.html", shadowOf(web).getLastLoadedUrl());
		app.getAssets().open("tuan_fail.html").close();
	}

	@Test
	public void logoutEndsTheSessionAndClearsTheUser() {
		// The returned user's token is kept so the server-side session can be looked up after
		// logout.
		UserInfo user = TestBackend.login("13800000000");
		SettingActivity a = open();
		a.findViewById(R.id.ll_setting_logout).performClick();
		// Logout is a network request, and the activity finishes only when it completes.
		TestBackend.awaitVolley(a::isFinishing);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(UserPrefs.isLoggedIn(app));
		// Besides clearing local preferences, the backend must no longer map the old token to any
		// account.
		assertNull(Accounts.byToken(user.getToken()));
	}

	/**
	 * Bus subscriber that records the flag of the last OpenStateEvent. The field stays null if no
	 * event arrives, so the assertion tells "not sent" apart from "sent as false".
	 */
	public static class SlidingMenu {
		Boolean open;

		@Subscribe
		public void onOpen(OpenStateEvent e) {
			open = e.isOpen();
		}
	}

	@Test
	public void grabPointsMenuButtonOpensTheSlidingMenu() {
		SlidingMenu menu = new SlidingMenu();
		// Registered only around the click, so no other test's events reach it. The assertion
		// after unregister relies on the event being delivered during performClick.
		BusProvider.getInstance().register(menu);
		Robolectric.buildActivity(GrabPointsActivity.class).setup().get().findViewById(R.id.ib_title_open_sliding).performClick();
		BusProvider.getInstance().unregister(menu);
		assertEquals(Boolean.TRUE, menu.open);
	}
}
