/*
 * Exercises the Love Life tab: the deals grid for the user's community, banners fetched from the
 * server and cached in LoveLifeAdPrefs, the side-menu button, the entry buttons and the
 * community-changed events. An anonymous listener on the shared event bus collects OpenStateEvent
 * and ClearExcludeRectEvent in arrival order into events. Every test opens the screen through
 * open, which keeps the controller so tearDown can close it, and tearDown unregisters the listener
 * so none pile up on the bus across tests.
 */
package com.alvavan.penglife.shops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.event.MenuCommunityChangedEvent;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.event.ClearExcludeRectEvent;
import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.ui.lovelife.LoveLifeMenuActivity;
import com.alvavan.penglife.util.LoveLifeAdPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The Love Life tab: deals, cached banners, the side-menu button, the entries and the community events. */
@RunWith(RobolectricTestRunner.class)
public class LoveLifeMenuTest {
	/**
	 * Set by open; tearDown calls pause, stop and destroy on it, so every test must open the
	 * screen at least once.
	 */
	private ActivityController<LoveLifeMenuActivity> controller;
	private final List<Object> events = new ArrayList<>();
	/**
	 * Only these two event types are recorded, so events holds only them, in the order posted.
	 */
	private final Object listener = new Object() {
		@Subscribe
		public void on(OpenStateEvent e) {
			events.add(e);
		}

		@Subscribe
		public void on(ClearExcludeRectEvent e) {
			events.add(e);
		}
	};

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		BusProvider.getInstance().register(listener);
	}

	@After
	public void tearDown() {
		BusProvider.getInstance().unregister(listener);
		controller.pause().stop().destroy();
	}

	private LoveLifeMenuActivity open() {
		controller = Robolectric.buildActivity(LoveLifeMenuActivity.class).setup();
		return controller.get();
	}

	private static int deals(LoveLifeMenuActivity a) {
		// Counts the deals grid's entries.
		return ((GridView) a.findViewById(R.id.gv_special_product)).getAdapter().getCount();
	}

	@Test
	public void tabShowsTheDealsOfMyCommunityAndOpensOneInTheMall() {
		TestBackend.login("13800000000");
		LoveLifeMenuActivity a = open();
		// Four deals belong to the logged-in user's community.
		TestBackend.awaitVolley(() -> deals(a) == 4);
		GridView grid = a.findViewById(R.id.gv_special_product);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("\uffe539", ((TextView) cell.findViewById(R.id.tv_product_current_price)).getText().toString());
		assertEquals("\uffe558", ((TextView) cell.findViewById(R.id.tv_product_price)).getText().toString());
		grid.performItemClick(cell, 0, 0);
		Intent mall = shadowOf(a).getNextStartedActivity();
		assertEquals("com.alvavan.penglife.ui.lovelife.TuanActivity", mall.getComponent().getClassName());
		assertEquals("http://tuan.shop.example/deal.php?id=1", mall.getStringExtra("url"));

		a.findViewById(R.id.ll_title_open_sliding).performClick();
		// The sliding-menu button posts an OpenStateEvent asking to open, and it is the first
		// recorded event.
		assertEquals(true, ((OpenStateEvent) events.get(0)).isOpen());
	}

	@Test
	public void bannersComeFromTheServerAndStayCached() {
		TestBackend.login("13800000000");
		LoveLifeMenuActivity a = open();
		// Banners are cached as they arrive, so a non-empty cache means the server answer was
		// handled.
		TestBackend.awaitVolley(() -> LoveLifeAdPrefs.loadLoveLifeAds(a) != null && !LoveLifeAdPrefs.loadLoveLifeAds(a).isEmpty());
		String first = LoveLifeAdPrefs.loadLoveLifeAds(a).get(0).getSrc();
		ViewPager pager = a.findViewById(R.id.vp_lovelife_banner);
		// Each page view holds its BannerItem in its tag, so the shown page can be matched to the
		// cached list.
		assertEquals(first, ((BannerItem) ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getTag()).getSrc());
		((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick(); // the group-buy banner
		assertEquals("com.alvavan.penglife.ui.lovelife.TuanActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		// With the user cleared, the reopened screen can show the banner only from the cache.
		UserPrefs.clearUser(a);
		LoveLifeMenuActivity again = open();
		pager = again.findViewById(R.id.vp_lovelife_banner);
		assertEquals(first, ((BannerItem) ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getTag()).getSrc());
	}

	@Test
	public void communityChangeReloadsTheTabAndLeavingItPostsTheClearEvent() {
		TestBackend.login("13800000000");
		LoveLifeMenuActivity a = open();
		TestBackend.awaitVolley(() -> deals(a) == 4);
		// Saving community 3 before posting the event makes the reload fetch that community's
		// single deal.
		setCommunity(3);
		BusProvider.getInstance().post(new CommunityChangedEvent());
		// Pausing and resuming is where the screen posts ClearExcludeRectEvent, so it is the
		// latest recorded event.
		controller.pause().resume();
		assertEquals(ClearExcludeRectEvent.class, events.get(events.size() - 1).getClass());
		TestBackend.awaitVolley(() -> deals(a) == 1);
		setCommunity(1);
		// MenuCommunityChangedEvent reloads the deals as well, back to the four of community 1.
		BusProvider.getInstance().post(new MenuCommunityChangedEvent());
		TestBackend.awaitVolley(() -> deals(a) == 4);
	}

	private static void setCommunity(int id) {
		// Reads the saved community, changes only its id and saves it back, so later reads see the
		// new id.
		CommunityInfoForSelect c = UserPrefs.getCommunity(RuntimeEnvironment.getApplication());
		c.setCommunityId(id);
		UserPrefs.saveCommunity(RuntimeEnvironment.getApplication(), c);
	}

	@Test
	public void cachedBannerOpensImageDetailOrWebPageByType() {
		BannerItem image = new BannerItem("", "http://img.app.example/b1.png");
		BannerItem page = new BannerItem("", "http://tuan.shop.example/wap.php?id=7");
		// An item left at the default type opens the image detail, while type 1 opens a web page
		// with the href as "url".
		page.setType(1);
		LoveLifeAdPrefs.saveLoveLifeAds(RuntimeEnvironment.getApplication(), Arrays.asList(image, page));
		LoveLifeMenuActivity a = open();
		ViewPager pager = a.findViewById(R.id.vp_lovelife_banner);
		int at = pager.getCurrentItem();
		((View) pager.getAdapter().instantiateItem(pager, at)).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("com.alvavan.penglife.ui.lazyhelp.LazyHelpImageDetailActivity", detail.getComponent().getClassName());
		assertEquals(image.getHref(), detail.getStringExtra("imageHref"));
		((View) pager.getAdapter().instantiateItem(pager, at + 1)).performClick();
		assertEquals(page.getHref(), shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		// With no user logged in, no deals are loaded.
		assertEquals(0, deals(a));
	}

	@Test
	public void entriesOpenTheirScreensOrAskForLogin() {
		LoveLifeMenuActivity a = open();
		// These three entries open the placeholder screen with their own title resource, whatever
		// the login state.
		int[][] entries = { { R.id.ll_take_out_services, R.string.lovelife_menu_take_out },
				{ R.id.ll_live_services, R.string.lovelife_menu_live }, { R.id.ll_my_car_services, R.string.lovelife_menu_my_car } };
		for (int[] e : entries) {
			a.findViewById(e[0]).performClick();
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals("com.alvavan.penglife.ui.DevelopingActivity", i.getComponent().getClassName());
			assertEquals(e[1], i.getExtras().getInt("TITLE"));
		}
		a.findViewById(R.id.ll_near_store_service).performClick();
		// Without a logged-in user the store entry sends the user to login with a toast.
		assertEquals("com.alvavan.penglife.ui.account.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您还没有登录,请登录后使用该功能", ShadowToast.getTextOfLatestToast());
		// This user has no community, so the same entry leads to city selection instead.
		TestBackend.login("13900000000");
		a.findViewById(R.id.ll_near_store_service).performClick();
		assertEquals("com.alvavan.penglife.ui.account.SelectCityActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您还没有选择所属小区,请选择后使用该功能", ShadowToast.getTextOfLatestToast());
		TestBackend.login("13800000000");
		a.findViewById(R.id.ll_more).performClick();
		assertEquals("com.alvavan.penglife.ui.lovelife.TuanActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
