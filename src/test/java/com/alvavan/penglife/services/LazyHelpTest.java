/*
 * Covers the services tab: the community title, banners stored in LazyAdPrefs, the menu grid, and
 * the gate checks that a grid item runs before opening its screen. The gate needs a login, then a
 * chosen community, then authentication for some items, and the last test walks through those
 * stages in that order. Between stages it restarts the backend and logs in again. tap() finds a
 * grid item by its view id, which here is the menu id.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpActivity;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpImageDetailActivity;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpPaymentServiceMenuActivity;
import com.alvavan.penglife.ui.lazyhelp.MyParkingActivity;
import com.alvavan.penglife.util.LazyAdPrefs;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.Backend;

/** The services tab (title, banners, grid, the gate) and a banner's page. */
@RunWith(RobolectricTestRunner.class)
public class LazyHelpTest {

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	static LazyHelpActivity open() {
		return Robolectric.buildActivity(LazyHelpActivity.class).setup().get();
	}

	/** Clicks the grid item with this menu id. */
	static void tap(LazyHelpActivity activity, int menuId) {
		// Each item view is built fresh from the adapter, and the first one whose id matches is
		// clicked. A missing id fails the test instead of clicking nothing.
		GridView grid = activity.findViewById(R.id.gv_community);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (item.getId() == menuId) {
				item.performClick();
				return;
			}
		}
		throw new AssertionError("no menu item " + menuId);
	}

	@Test
	public void residentSeesCommunityBannersAndGridAndOpensPaymentAndParking() {
		Context app = RuntimeEnvironment.getApplication();
		LazyHelpActivity activity = open();
		// Banners are fetched and saved to LazyAdPrefs asynchronously, so the test polls until two
		// are stored.
		TestBackend.awaitVolley(() -> LazyAdPrefs.loadLazyAds(app) != null && LazyAdPrefs.loadLazyAds(app).size() == 2);
		assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.tv_page_title)).getText().toString());
		assertEquals(9, ((GridView) activity.findViewById(R.id.gv_community)).getAdapter().getCount());
		// Menu id 0 opens the payment menu and id 6 opens parking, both for a logged-in resident
		// with a community.
		tap(activity, 0);
		assertEquals(LazyHelpPaymentServiceMenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		tap(activity, 6);
		assertEquals(MyParkingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// a banner with a link opens its page
		ViewPager pager = activity.findViewById(R.id.vp_community_images);
		TestBackend.awaitVolley(() -> pager.getChildCount() > 0);
		View banner = null;
		// Only a page whose tag is non-null and non-empty carries a link. If several do, the last
		// one found is clicked.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getTag() != null && !"".equals(pager.getChildAt(i).getTag())) banner = pager.getChildAt(i);
		banner.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		LazyHelpImageDetailActivity detail = Robolectric.buildActivity(LazyHelpImageDetailActivity.class, page).setup().get();
		WebView web = detail.findViewById(R.id.wv_store);
		assertEquals("http://www.community-app.example/fee.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void gateSendsToLoginThenCityAndAsksForAuthentication() {
		Context app = RuntimeEnvironment.getApplication();
		// With the user cleared, menu 3 sends the user to login with a toast.
		UserPrefs.clearUser(app);
		LazyHelpActivity activity = open();
		tap(activity, 3);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您还没有登录,请登录后使用该功能", ShadowToast.getTextOfLatestToast());

		TestBackend.start();
		Backend.reset();
		// A fresh account with no community passes the login check but is sent to choose a
		// community.
		TestBackend.login("13900000000");
		activity = open();
		tap(activity, 3);
		assertEquals(SelectCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您还没有选择所属小区,请选择后使用该功能", ShadowToast.getTextOfLatestToast());

		// The backend is restarted without reset, so the account from the previous login survives
		// and gets communityId 1 before logging in again.
		TestBackend.start();
		Accounts.find("13900000000").put("communityId", 1);
		TestBackend.login("13900000000");
		activity = open();
		tap(activity, 1);
		// Menu 1 needs an authenticated user, so instead of starting a screen it shows a dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("尊敬的用户您好,此功能需要认证用户才可使用", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's action is run by idling the main looper, after which the
		// authentication screen must have been started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(OwnerAuthenticationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
