package com.alvavan.penglife.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.event.CommunityInfoEvent;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.service.MsgService;
import com.alvavan.penglife.ui.DirectionActivity;
import com.alvavan.penglife.ui.HomeActivity;
import com.alvavan.penglife.ui.InitActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;
import com.alvavan.penglife.ui.grabpoints.GrabPointsActivity;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpActivity;
import com.alvavan.penglife.ui.lovelife.LoveLifeMenuActivity;
import com.alvavan.penglife.ui.release.ReleaseMessageActivity;
import com.alvavan.penglife.ui.self.SelfActivity;
import com.alvavan.penglife.ui.slidingmenu.FavoriteCommunityActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.PersonalInfomationActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.SettingActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.ProgressMessageDialog;
import com.zsq.eventbus.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.Backend;

/** The start and the home screen: launcher, guide, tabs, badges, the "me" tab, the sliding menu and the centre button. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/** Home screens of this test: taken off the bus by hand with their tabs, since destroying one ends the process (HomeActivity.onDestroy). */
	private final List<HomeActivity> homes = new ArrayList<>();

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
	}

	/**
	 * Runs after failed tests too, so no home screen from this test keeps receiving bus events
	 * later.
	 */
	@After
	public void leaveTheBus() {
		for (HomeActivity home : homes) {
			home.getLocalActivityManager().removeAllActivities();
			BusProvider.getInstance().unregister(home);
		}
	}

	/**
	 * The launcher screen moves on after a delay, so two seconds of the main looper are played.
	 * Returns the intent it started.
	 */
	private Intent launch() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(init.isFinishing());
		return shadowOf(init).getNextStartedActivity();
	}

	private HomeActivity home() {
		return settled(buildHome());
	}

	private ActivityController<HomeActivity> buildHome() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		homes.add(controller.get());
		return controller;
	}

	/** The home screen once its favourites request, if any, has been answered. */
	private static HomeActivity settled(ActivityController<HomeActivity> controller) {
		// Settled means no ProgressMessageDialog is showing. This also holds at once when no
		// request was sent.
		TestBackend.awaitVolley(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressMessageDialog && d.isShowing()));
		return controller.get();
	}

	@Test
	public void firstRunShowsTheGuideThenHomeAndLaterRunsGoHome() {
		Intent guide = launch();
		assertEquals(DirectionActivity.class.getName(), guide.getComponent().getClassName());
		DirectionActivity direction = Robolectric.buildActivity(DirectionActivity.class, guide).setup().get();
		android.support.v4.view.ViewPager pager = direction.findViewById(R.id.vp_direction);
		// Tap on the last guide page, index 3, to leave the guide.
		pager.setCurrentItem(3);
		tap(pager);
		assertEquals(HomeActivity.class.getName(), shadowOf(direction).getNextStartedActivity().getComponent().getClassName());
		// Leaving the guide clears the first-run flag, so the next launch goes straight home.
		assertFalse(DbInfoPrefs.isFirstOrNewVersion(RuntimeEnvironment.getApplication()));
		assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void anOldLoginIsRenewedAtStart() {
		UserInfo user = TestBackend.login("13800000000");
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user, false);
		// A lasttime of 0 makes the saved login look old, so launch sends AutoLogin.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putLong("lasttime", 0).commit();
		launch();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.alvavan.penglife.AutoLogin".equals(i.getAction())));
	}

	@Test
	public void tabsEmbedTheirScreensAndBadgesFollowUnreadNotices() {
		TestBackend.login("13800000000");
		HomeActivity home = home();
		Class<?>[] tabs = { CircleOfNeighborsActivity.class, LazyHelpActivity.class, LoveLifeMenuActivity.class, SelfActivity.class };
		int[] items = { R.id.bottom_item0, R.id.bottom_item1, R.id.bottom_item2, R.id.bottom_item3 };
		// Opened from last to first, so every tab, tab0 included, is created by its own click.
		for (int i = 3; i >= 0; i--) {
			home.findViewById(items[i]).performClick();
			assertTrue(tabs[i].isInstance(home.getLocalActivityManager().getActivity("tab" + i)));
		}
		View badge = home.findViewById(R.id.bottom_item1).findViewById(R.id.iv_bottom_new_msg_icon);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// A pushed notice must light tab 1's badge.
		push("{\"msgId\":\"n1\",\"msgType\":0,\"msgContent\":\"\"}");
		TestBackend.awaitVolley(() -> badge.getVisibility() == View.VISIBLE);
	}

	/** The push service delivers a notice or message; MsgService fetches and stores it, then tells the home screen. */
	private static void push(String json) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(MsgService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void meTabListsTheMessagesMarksThemReadAndOpensTheirPost() {
		TestBackend.login("13800000000");
		ActivityController<HomeActivity> controller = buildHome();
		HomeActivity home = settled(controller);
		push("{\"msgId\":\"m1\",\"msgType\":1,\"msgContent\":\"\"}");
		View badge = home.findViewById(R.id.bottom_item3).findViewById(R.id.iv_bottom_new_msg_icon);
		TestBackend.awaitVolley(() -> badge.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.bottom_item3).performClick();
		ListView list = home.getLocalActivityManager().getActivity("tab3").findViewById(R.id.lv_self_messages);
		// Lay out the rows so that getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals("新用户", ((TextView) list.getChildAt(0).findViewById(R.id.tv_self_message_name)).getText().toString());
		assertEquals("同意楼主", ((TextView) list.getChildAt(0).findViewById(R.id.tv_self_message_content)).getText().toString());
		// Pause and resume mark the messages read and hide the badge.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, badge.getVisibility());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CircleOfNeighborsPostsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail page is opened with action "net" and the post's id.
		assertEquals("net", detail.getAction());
		assertEquals("102", detail.getStringExtra("postId"));
	}

	@Test
	public void aForgottenSessionIsRenewedWhenHomeOpensAndTheBoardLoads() {
		String old = TestBackend.login("13800000000").getToken();
		Accounts.logout(old);
		// Home's first requests answer 901, each answer sends one AutoLogin broadcast, and a new receiver takes each.
		HomeActivity home = home();
		// Four AutoLogin receivers, one per 901 answer. Each one's context field must be null
		// afterwards.
		TestBackend.awaitVolley(() -> TestBackend.autoLogins.size() == 4
				&& TestBackend.autoLogins.stream().allMatch(r -> ReflectionHelpers.getField(r, "context") == null));
		assertTrue(UserPrefs.isLoggedIn(home));
		assertFalse(old.equals(UserPrefs.getToken(home)));
		// the board's default tab, hot (its second fragment)
		View hot = ((android.view.ViewGroup) home.getLocalActivityManager().getActivity("tab0")
				.findViewById(R.id.rl_circle_of_neighbors_posts_content)).getChildAt(1);
		ListView board = ((com.zsq.zsqpulltorefresh.PullToRefreshListView) hot.findViewById(R.id.ptrl_community_posts)).getRefreshableView();
		// More than 2 rows (header and footer) means posts loaded with the renewed token.
		TestBackend.awaitVolley(() -> board.getAdapter().getCount() > 2);
	}

	@Test
	public void backTwiceLeaves() {
		HomeActivity home = home();
		// The first back only warns. The second, soon after, finishes.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void meTabShowsTheUserAndCountsAndLeadsToProfileGrabPointsAndSettings() {
		TestBackend.login("13800000000");
		// Set before the screen is built, since the count shown is read from prefs.
		UserPrefs.setPostCount(RuntimeEnvironment.getApplication(), 3);
		SelfActivity self = Robolectric.buildActivity(SelfActivity.class).setup().get();
		assertEquals(UserPrefs.getUser(self).getName(), ((TextView) self.findViewById(R.id.tv_self_name)).getText().toString());
		assertTrue(((TextView) self.findViewById(R.id.tv_self_post_count)).getText().toString().contains("3"));
		int[] rows = { R.id.ll_self_info, R.id.ll_self_grab_points, R.id.ll_self_setting };
		Class<?>[] screens = { PersonalInfomationActivity.class, GrabPointsActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			self.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(self).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void grabPointsMenuButtonClosesThePageOverHomesOpenMenu() {
		HomeActivity home = home();
		home.findViewById(R.id.bottom_item3).performClick();
		home.getLocalActivityManager().getActivity("tab3").findViewById(R.id.ll_self_grab_points).performClick();
		GrabPointsActivity grab = Robolectric.buildActivity(GrabPointsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The menu button finishes grab points and leaves home's sliding menu open.
		grab.findViewById(R.id.ib_title_open_sliding).performClick();
		assertTrue(grab.isFinishing());
		assertTrue(((com.alvavan.penglife.view.SlidingLayout) home.findViewById(R.id.slidinglayout)).isOpen());
	}

	@Test
	public void menuShowsItsThreeStates() {
		ActivityController<HomeActivity> controller = buildHome();
		HomeActivity home = controller.get();
		// Logged out shows the login button. 13900000000 has no community, so it gets the
		// select-community button. 13800000000 has one, which is shown as authed.
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_slidingmenu_login).getVisibility());
		TestBackend.login("13900000000");
		controller.pause().resume();
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_slidingmenu_select_community).getVisibility());
		TestBackend.login("13800000000");
		// The user with a community triggers a favourites request, so wait for it.
		settled(controller.pause().resume());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_current_community_layout).getVisibility());
		assertEquals(home.getString(R.string.community_authed),
				((TextView) home.findViewById(R.id.tv_current_community_status)).getText().toString());
	}

	@Test
	public void favouriteCommunitiesAreAddedSwitchedToAndRemoved() {
		TestBackend.login("13800000000");
		HomeActivity home = home();
		ListView list = home.findViewById(R.id.lv_favorite_community);
		CommunityInfoForSelect other = new CommunityInfoForSelect();
		other.setCommunityId(2);
		other.setName("绿树小区");
		// A CommunityInfoEvent adds that community to the favourites.
		BusProvider.getInstance().post(new CommunityInfoEvent(other));
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		// Tapping a favourite switches the current community.
		TestBackend.awaitVolley(() -> UserPrefs.getCommunityId(home) == 2);
		assertEquals("绿树小区", ((TextView) home.findViewById(R.id.tv_current_community_name)).getText().toString());

		home.findViewById(R.id.btn_slidingmenu_edit).performClick();
		FavoriteCommunityActivity edit = Robolectric.buildActivity(FavoriteCommunityActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView editList = edit.findViewById(R.id.lv_favorite_community);
		shadowOf(editList).populateItems();
		((CheckBox) editList.getChildAt(0).findViewById(R.id.cb_favorite)).performClick();
		// Deleting removes the community both locally and on the backend.
		edit.findViewById(R.id.btn_favorite_delete).performClick();
		TestBackend.awaitVolley(() -> editList.getAdapter().getCount() == 0);
		CommunityFavoriteDao dao = new CommunityFavoriteDao(edit);
		assertEquals(0, dao.count());
		dao.close();
		assertTrue(Backend.list("favorites").isEmpty());
	}

	@Test
	public void centreButtonChecksLoginCommunityAndNicknameInOrder() {
		HomeActivity home = home();
		View centre = home.findViewById(R.id.iv_bottom_center);
		Class<?>[] expected = { LoginActivity.class, SelectCityActivity.class, ModifyNickNameActivity.class, ReleaseMessageActivity.class };
		for (int step = 0; step < expected.length; step++) {
			// Each step passes the previous check: first log in, then give the user a community
			// but an empty name, then use a full user.
			if (step == 1) TestBackend.login("13900000000");
			if (step == 2) {
				UserInfo user = TestBackend.login("13800000000");
				user.setName("");
				UserPrefs.saveUser(home, user, true);
			}
			if (step == 3) TestBackend.login("13800000000");
			centre.performClick();
			assertEquals(expected[step].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static void tap(View view) {
		// A down and an up 50 ms apart make a tap. Idle so that the click handler runs.
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
