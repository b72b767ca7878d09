/*
 * Opens a store's page with the store's JSON in the intent and checks the URL it loads. It then
 * checks that the web page and its history survive leaving and returning to the activity. Last, it
 * follows the favourite star through each server answer. The star and the local favourite table
 * are checked together, since both are expected to follow the server's favourites list, which the
 * test edits directly in the backend to act as another device.
 */
package com.alvavan.penglife.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.StoreFavoriteDao;
import com.alvavan.penglife.ui.lovelife.StoreIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** A store's page: its web page with the token, and the favourite star (200 adds or removes, 403 already a favourite). */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {
	private ImageView star;

	/**
	 * Tells which icon the star shows from the resource id Robolectric records for the drawable,
	 * since drawables themselves can't be compared.
	 */
	private int starIcon() {
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	/** Another device of the same user favourites store 1. */
	private static void favouriteElsewhere() {
		Backend.list("favorites").add(new JSONObject(Map.of("userId", "1", "obj_type", "", "id", "1")));
	}

	@Test
	public void favouriteAndUnfavouriteAStore() {
		TestBackend.start();
		Backend.reset();
		String token = TestBackend.login("13800000000").getToken();
		// The store is already a favourite on the server before the page opens, so the star must
		// turn on from the page's own check, with no click.
		favouriteElsewhere();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreIndexActivity.class).setAction("with_life")
				.putExtra("storeInfo", Backend.find("stores", "storeId", 1).toJSONString());
		ActivityController<StoreIndexActivity> controller = Robolectric.buildActivity(StoreIndexActivity.class, open).setup();
		StoreIndexActivity a = controller.get();
		WebView web = a.findViewById(R.id.wv_store);
		String start = "http://shop.app.example/store.php?id=1&_token_=" + token + "&_from_=mylife_mobile_android";
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
		// the user follows a link of the store's page, dials from it and comes back: the page and its history stay
		shadowOf(web).pushEntryToHistory(start);
		web.loadUrl("http://shop.app.example/goods.php?id=5");
		shadowOf(web).pushEntryToHistory("http://shop.app.example/goods.php?id=5");
		// A full stop-and-restart cycle: the last loaded URL staying on the goods page shows the
		// activity did not load its start URL again on return.
		controller.pause().stop().restart().start().resume();
		assertEquals("http://shop.app.example/goods.php?id=5", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.canGoBack());
		star = a.findViewById(R.id.iv_favorite_title_favorite);
		StoreFavoriteDao local = new StoreFavoriteDao(a);
		TestBackend.awaitVolley(() -> starIcon() == R.drawable.favorite_title_icon_favorited);
		assertTrue(local.isFavorite("1"));

		a.findViewById(R.id.rl_store_title_favorite).performClick();
		TestBackend.awaitVolley(() -> starIcon() == R.drawable.favorite_title_icon_normal);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!local.isFavorite("1"));

		a.findViewById(R.id.rl_store_title_favorite).performClick();
		TestBackend.awaitVolley(() -> local.isFavorite("1"));
		assertEquals(R.drawable.favorite_title_icon_favorited, starIcon());

		a.findViewById(R.id.rl_store_title_favorite).performClick();
		TestBackend.awaitVolley(() -> starIcon() == R.drawable.favorite_title_icon_normal);
		favouriteElsewhere();
		a.findViewById(R.id.rl_store_title_favorite).performClick();
		TestBackend.awaitVolley(() -> starIcon() == R.drawable.favorite_title_icon_favorited);
		assertEquals("您已收藏该商家", ShadowToast.getTextOfLatestToast());

		// With the server list empty, the last click tries to remove a favourite the server no
		// longer has. The answer is the not-favourited toast, and the star keeps its on state.
		Backend.list("favorites").clear();
		a.findViewById(R.id.rl_store_title_favorite).performClick();
		TestBackend.awaitVolley(() -> "未收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.favorite_title_icon_favorited, starIcon());
	}
}
