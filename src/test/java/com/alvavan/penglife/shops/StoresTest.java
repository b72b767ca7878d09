/*
 * Exercises the nearby-store list on the life screen against the backend: a first page of ten, and
 * a second page fetched when the last row is drawn, ending in the no-more footer. It also covers
 * the call and open actions on a row and filtering through the two-level category menu. Last come
 * the prompts for a logged-out user and for a user with no community.
 */
package com.alvavan.penglife.shops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lovelife.LoveLifeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Nearby stores: pages while the server says next, the category menu, calling a store, the prompts. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
	}

	/**
	 * Counts rows of store data only: the adapter count includes the load-more footer, which is
	 * left out here.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void storesLoadPageByPageAndCallAndOpenAStore() {
		TestBackend.login("13800000000");
		LoveLifeActivity a = Robolectric.buildActivity(LoveLifeActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_lovelife_store_list);
		// Waits until the footer is attached, which the test takes as the first page having been
		// applied.
		TestBackend.awaitVolley(() -> list.getFooterViewsCount() == 1);
		assertEquals(10, rows(list));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("老北京炸酱面", text(first, R.id.tv_store_name));
		assertEquals("200米", text(first, R.id.tv_store_distance) + text(first, R.id.tv_store_distance_unit));

		// Drawing the last row (index 9) asks for the next page, and two more stores arrive for 12
		// rows. Drawing row 11 then finds no more, so the footer at index 12 reads the no-more
		// text.
		list.getAdapter().getView(9, null, list);
		TestBackend.awaitVolley(() -> rows(list) == 12);
		list.getAdapter().getView(11, null, list);
		View footer = list.getAdapter().getView(12, null, list);
		assertEquals(a.getString(R.string.lovelife_list_nomore), text(footer, R.id.tv_list_loadmore));

		// The call icon on a row starts the dialler with the store's number rather than placing
		// the call.
		first.findViewById(R.id.iv_near_store_call).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65000001", dial.getDataString());
		list.performItemClick(first, 0, 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals("with_life", page.getAction());
		assertEquals(1, JSONObject.parseObject(page.getStringExtra("storeInfo")).getIntValue("storeId"));
	}

	@Test
	public void categoryMenuFiltersTheStoresAndAnEmptyCategoryShowsTheNoStoreView() {
		TestBackend.login("13800000000");
		LoveLifeActivity a = Robolectric.buildActivity(LoveLifeActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_lovelife_store_list);
		TestBackend.awaitVolley(() -> rows(list) == 10);
		pick(a, 1, 1);
		TestBackend.awaitVolley(() -> rows(list) == 1);
		assertEquals("中餐", text(a.getWindow().getDecorView(), R.id.tv_page_title));
		// The ninth top-level category has no stores, so the no-store view replaces the list.
		pick(a, 8, 0);
		TestBackend.awaitVolley(() -> a.findViewById(R.id.ll_no_more_store_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	/** Opens the menu from the title and taps a first-level row, then a second-level row. */
	private static void pick(LoveLifeActivity a, int first, int second) {
		a.findViewById(R.id.ll_page_title).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView top = menu.getContentView().findViewById(R.id.lv_life_selection_menu_first);
		ListView sub = menu.getContentView().findViewById(R.id.lv_life_selection_menu_second);
		// The menu's first list fills from a request, so the test waits until it has the row to
		// tap. The second list is tapped without waiting, so it must already be filled by the
		// first tap.
		TestBackend.awaitVolley(() -> top.getAdapter().getCount() > first);
		top.performItemClick(null, first, top.getAdapter().getItemId(first));
		sub.performItemClick(null, second, sub.getAdapter().getItemId(second));
	}

	@Test
	public void loggedOutAndNoCommunityShowTheirPrompts() {
		LoveLifeActivity a = Robolectric.buildActivity(LoveLifeActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unlogin_view).getVisibility());
		a.findViewById(R.id.btn_life_action_go_login).performClick();
		assertEquals("com.alvavan.penglife.ui.account.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TestBackend.login("13900000000");
		// A new activity is built after login because the prompt is picked when the screen is set
		// up. This number's account is expected to have no community, which gives the select-city
		// prompt.
		a = Robolectric.buildActivity(LoveLifeActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unselect_city_view).getVisibility());
		a.findViewById(R.id.btn_life_action_go_select_city).performClick();
		assertEquals("com.alvavan.penglife.ui.account.SelectCityActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
