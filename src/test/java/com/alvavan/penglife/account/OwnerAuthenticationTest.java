package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;
import com.alvavan.penglife.ui.account.SelectCommunityActivity;
import com.alvavan.penglife.ui.account.SelectHouseNumberActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Backend;

/** Owner authentication, choosing community, building and room on the way. */
@RunWith(RobolectricTestRunner.class)
public class OwnerAuthenticationTest {
	/**
	 * The house list is a PullToRefreshListView. Its inner ListView's count includes the pull
	 * header and the footer, so rows must count them too.
	 */
	private static ListView rows(android.app.Activity a, int rows) {
		ListView list = ((com.zsq.zsqpulltorefresh.PullToRefreshListView) a.findViewById(R.id.ptrl_select_house_number))
				.getRefreshableView();
		TestBackend.awaitVolley(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	@Test
	public void authenticatesAsRelativeOfTheHolder() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13900000000");
		// a number the repair page cached for an earlier community
		new TelDao(RuntimeEnvironment.getApplication()).insertTels(Collections.singletonList(new CommonTelInfo()));
		// The controller is kept so the form can later be paused and resumed, as on a return from
		// another screen.
		ActivityController<OwnerAuthenticationActivity> auth = Robolectric.buildActivity(OwnerAuthenticationActivity.class).setup();
		OwnerAuthenticationActivity activity = auth.get();
		// Pressing next without a community fails locally with a toast.
		activity.findViewById(R.id.btn_next_step).performClick();
		assertEquals("您还未选择小区!", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.ll_select_community_info).performClick();
		// The community area starts the city picker in auth mode; the test builds the following
		// screen itself.
		assertEquals("auth", shadowOf(activity).getNextStartedActivity().getAction());

		// SelectCityActivity(auth) passes the city on to the community list in the same mode.
		Intent city = new Intent(activity, SelectCommunityActivity.class).setAction("auth")
				.putExtra("cityId", "1").putExtra("cityName", "北京");
		SelectCommunityActivity communities = Robolectric.buildActivity(SelectCommunityActivity.class, city).setup().get();
		ListView list = communities.findViewById(R.id.lv_community_select_list);
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() >= 3);
		// In auth mode, row 0 (阳光花园) leads to the house-number screen instead of binding.
		list.performItemClick(null, 0, 0);
		Intent house = shadowOf(communities).getNextStartedActivity();
		assertEquals(SelectHouseNumberActivity.class.getName(), house.getComponent().getClassName());

		SelectHouseNumberActivity rooms = Robolectric.buildActivity(SelectHouseNumberActivity.class, house).setup().get();
		ListView buildings = rows(rooms, 4); // pull header, 2 buildings, footer
		// Picking a building moves the same screen to step 1, its rooms; idling runs the work that
		// follows the click.
		buildings.performItemClick(null, 1, 1); // 1号楼
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rooms.step);
		ListView units = rows(rooms, 4);
		units.performItemClick(null, 1, 1); // 101
		// Choosing a room finishes the picker.
		assertTrue(rooms.isFinishing());

		// Pausing and resuming makes the form reload the choice: city joined to community name,
		// and building joined to room.
		auth.pause().resume();
		assertEquals("北京阳光花园", ((TextView) activity.findViewById(R.id.tv_selected_community_info)).getText().toString());
		assertEquals("1号楼101", ((TextView) activity.findViewById(R.id.tv_selected_house_number)).getText().toString());
		activity.findViewById(R.id.btn_next_step).performClick();
		TestBackend.awaitVolley(() -> activity.step == 1);
		assertEquals("8", ((TextView) activity.findViewById(R.id.tv_phone_num3)).getText().toString());

		activity.findViewById(R.id.ll_role_relative).performClick();
		// Five fields take one digit each: all 1s do not match the holder's number, all 0s do.
		int[] digits = { R.id.et_phone_num1, R.id.et_phone_num2, R.id.et_phone_num3, R.id.et_phone_num4, R.id.et_phone_num5 };
		for (int id : digits) ((EditText) activity.findViewById(id)).setText("1");
		activity.findViewById(R.id.btn_next_step).performClick();
		TestBackend.awaitVolley(() -> "手机号码与业主预留号码不符".equals(ShadowToast.getTextOfLatestToast()));
		for (int id : digits) ((EditText) activity.findViewById(id)).setText("0");
		activity.findViewById(R.id.btn_next_step).performClick();
		// tv_authed_role exists only once the result is shown, so finding it marks success.
		TestBackend.awaitVolley(() -> activity.findViewById(R.id.tv_authed_role) != null);
		assertEquals(activity.getString(R.string.auth_step_resverved_info_relative),
				((TextView) activity.findViewById(R.id.tv_authed_role)).getText().toString());
		assertTrue(UserPrefs.isAuthenticated(activity));
		assertEquals(1, UserPrefs.getCommunityId(activity));
		assertEquals(1, Backend.find("authentications", "userId", "2").getIntValue("authType"));
		// The number inserted before the run is gone, so authenticating cleared the cached
		// numbers.
		assertEquals(0, new TelDao(activity).countTels());
	}
}
