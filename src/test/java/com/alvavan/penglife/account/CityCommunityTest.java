package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.event.CommunityInfoEvent;
import com.alvavan.penglife.ui.account.SearchCityActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.account.SelectCommunityActivity;
import com.alvavan.penglife.ui.account.SelectNearCommunityActivity;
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

import java.time.Duration;

import backend.Backend;

/** Choose a city (list and search), a community of that city, or a nearby one. */
@RunWith(RobolectricTestRunner.class)
public class CityCommunityTest {
	/**
	 * Set by onPicked only while this object is registered on the bus; otherwise it stays null,
	 * which the back-navigation test checks.
	 */
	public CommunityInfoEvent picked;

	@Subscribe
	public void onPicked(CommunityInfoEvent e) {
		picked = e;
	}

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13900000000");
		System.setProperty("baidu.location.latitude", "39.91");
		System.setProperty("baidu.location.longitude", "116.41");
		System.setProperty("baidu.location.address", "北京市朝阳区");
	}

	/**
	 * Waits until the adapter holds at least rows entries, then lays the list out 480 px wide and
	 * 2000 px tall. Without this layout the rows would have no children or positions for tapFooter
	 * to hit.
	 */
	private static ListView list(Activity a, int id, int rows) {
		ListView list = a.findViewById(id);
		TestBackend.awaitVolley(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** Taps the list's last row (its footer) as a finger does. */
	private static void tapFooter(ListView list) {
		// The last laid-out child is the footer only because 2000 px is tall enough for every row.
		View footer = list.getChildAt(list.getChildCount() - 1);
		// Aims at the footer's centre, in the list's own coordinates, which dispatchTouchEvent
		// expects.
		float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling a second lets the click run along with any delayed work it posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Asks the adapter for a fresh row view rather than reading a laid-out child, so any position
	 * works whether or not it is on screen.
	 */
	private static String name(ListView list, int position, int textId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	@Test
	public void cityListThenCommunityListBindsTheCommunity() {
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView list = list(cities, R.id.lv_city_list, 7); // 4 cities, 2 hot ones again, the footer
		assertEquals("北京", name(list, 0, R.id.tv_cityName_item)); // hot cities first
		assertEquals("杭州", name(list, 3, R.id.tv_cityName_item));
		tapFooter(list);
		// Tapping the footer starts no activity.
		assertNull(shadowOf(cities).getNextStartedActivity());
		// Row 3, 杭州, has no communities, so a toast appears instead of the community list.
		list.performItemClick(null, 3, 3);
		assertEquals("该城市还未有小区入住", ShadowToast.getTextOfLatestToast());
		View letters = cities.findViewById(R.id.letterView); // 27 letters, 20 px each once drawn
		letters.layout(0, 0, 24, 540);
		letters.draw(new Canvas(Bitmap.createBitmap(24, 540, Bitmap.Config.ARGB_8888)));
		// Each of the 27 letters gets 20 px here, so y = 19*20+10 is the middle of the slot at
		// index 19.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 19 * 20 + 10, 0));
		assertEquals(4, list.getSelectedItemPosition()); // 上海, first under S
		letters.layout(0, 0, 24, 270); // the soft keyboard halves the window: 10 px a letter
		letters.draw(new Canvas(Bitmap.createBitmap(24, 270, Bitmap.Config.ARGB_8888)));
		// At 10 px a letter, y = 2*10+5 lands in the slot at index 2, whose letter shows in the
		// custom toast view.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 2 * 10 + 5, 0));
		assertEquals("B", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
		// Row 0, 北京, has communities, so tapping it starts the community list with the city's name
		// as an extra.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(cities).getNextStartedActivity();
		assertEquals("北京", next.getStringExtra("cityName"));

		SelectCommunityActivity communities = Robolectric.buildActivity(SelectCommunityActivity.class, next).setup().get();
		ListView rows = list(communities, R.id.lv_community_select_list, 3);
		assertEquals("绿树小区", name(rows, 1, R.id.tv_select_community_item_name));
		// The footer here also leaves the activity open; only a community row binds.
		tapFooter(rows);
		assertFalse(communities.isFinishing());
		rows.performItemClick(null, 1, 1);
		TestBackend.awaitVolley(communities::isFinishing);
		assertEquals(2, UserPrefs.getCommunityId(communities));
		assertEquals(2, Backend.find("users", "username", "13900000000").getIntValue("communityId"));
	}

	@Test
	public void searchFindsCitiesByPinyinButNotHotRows() {
		// Opening the city list fetches the cities and stores cityLastTime in db_info; the search
		// runs only after both are there.
		Robolectric.buildActivity(SelectCityActivity.class).setup();
		TestBackend.awaitVolley(() -> Backend.list("cities") != null
				&& RuntimeEnvironment.getApplication().getSharedPreferences("db_info", 0).getLong("cityLastTime", 0) > 0);
		SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_life_search)).setText("sh");
		ListView result = list(search, R.id.lv_select_city_search_result, 2);
		// "sh" matches 上海 and 深圳 by pinyin, and the repeated hot row for 上海 is not counted twice.
		assertEquals(2, result.getAdapter().getCount()); // 上海 once, 深圳
		result.performItemClick(null, 1, 1);
		// The chosen city goes back with result code 200 and the name under cityName.
		assertEquals(200, shadowOf(search).getResultCode());
		assertEquals("深圳", shadowOf(search).getResultIntent().getStringExtra("cityName"));
	}

	@Test
	public void nearbyCommunityIsPickedAsFavouriteOrBound() {
		// Registering lets onPicked record the event; the finally block unregisters so no later
		// test meets a stale subscriber.
		BusProvider.getInstance().register(this);
		try {
			// In nearSelect mode a pick posts CommunityInfoEvent and finishes without binding, so
			// the stored community id stays 0.
			Intent nearSelect = new Intent(RuntimeEnvironment.getApplication(), SelectNearCommunityActivity.class)
					.setAction("nearSelect");
			SelectNearCommunityActivity near = Robolectric.buildActivity(SelectNearCommunityActivity.class, nearSelect).setup().get();
			ListView list = list(near, R.id.lv_select_near_community_list, 3); // header, 阳光花园, 绿树小区
			assertEquals("阳光花园", name(list, 1, R.id.tv_select_community_item_name));
			list.performItemClick(null, 1, 1);
			assertEquals(1, picked.getInfo().getCommunityId());
			assertTrue(near.isFinishing());
			assertEquals(0, UserPrefs.getCommunityId(near));

			near = Robolectric.buildActivity(SelectNearCommunityActivity.class).setup().get();
			list = list(near, R.id.lv_select_near_community_list, 3);
			list.performItemClick(null, 2, 2);
			TestBackend.awaitVolley(near::isFinishing);
			assertEquals(2, UserPrefs.getCommunityId(near));
		} finally {
			BusProvider.getInstance().unregister(this);
		}
	}

	@Test
	public void anOwnerBindingHisCommunityAgainStaysAuthenticated() {
		// Logs in 13800000000 in place of setUp's user; picking community 1 again from both lists
		// must leave the authenticated flag set.
		TestBackend.login("13800000000");
		// The city id goes as a string extra, "1".
		Intent city = new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class).putExtra("cityId", "1");
		SelectCommunityActivity communities = Robolectric.buildActivity(SelectCommunityActivity.class, city).setup().get();
		list(communities, R.id.lv_community_select_list, 3).performItemClick(null, 0, 0); // 阳光花园
		TestBackend.awaitVolley(communities::isFinishing);
		assertTrue(UserPrefs.isAuthenticated(communities));
		SelectNearCommunityActivity near = Robolectric.buildActivity(SelectNearCommunityActivity.class).setup().get();
		list(near, R.id.lv_select_near_community_list, 3).performItemClick(null, 1, 1); // 阳光花园
		TestBackend.awaitVolley(near::isFinishing);
		assertTrue(UserPrefs.isAuthenticated(near));
	}

	@Test
	public void backFromTheCityListKeepsTheFavouriteMode() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).setAction("nearSelect");
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		// Back in nearSelect mode reopens the nearby list with the action kept, and posts no
		// event, so picked stays null.
		cities.findViewById(R.id.general_title_back).performClick();
		Intent back = shadowOf(cities).getNextStartedActivity();
		assertEquals(SelectNearCommunityActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("nearSelect", back.getAction());
		assertNull(picked);
	}
}
