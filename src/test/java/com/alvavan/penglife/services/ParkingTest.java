/*
 * Drives the parking reservation screen against the local test backend, each test starting from a
 * reset backend with the same user logged in. open builds the screen and blocks until the
 * free-space count has been filled from the server, and awaitDialog polls until the latest alert
 * dialog carries a given title. The first test books a space and then reopens the screen to see
 * that booking reported. The second empties the fee plans so the count request fails, and checks
 * that the confirm page still opens.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lazyhelp.MyParkingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Reserving a parking space; an existing booking answers 200, none yet 404 in the body. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

	@Before
	public void setUp() {
		// The order matters: the backend is started, its data is reset so no state from an earlier
		// test leaks in, and only then is the user logged in.
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	static MyParkingActivity open() {
		MyParkingActivity activity = Robolectric.buildActivity(MyParkingActivity.class).setup().get();
		TextView residue = activity.findViewById(R.id.tv_parking_residue_number);
		// The residue count is written only after the Volley answer is handled, so waiting on its
		// length means the screen's first load is done before any assertion reads it.
		TestBackend.awaitVolley(() -> residue.length() > 0);
		return activity;
	}

	static AlertDialog awaitDialog(String title) {
		// The title is compared, not only presence, because a dialog from an earlier step can
		// still be the latest one; getLatestAlertDialog is null until some dialog has been shown.
		TestBackend.awaitVolley(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void noBookingLeadsToConfirmAndABookedCarIsToldItsSpace() {
		MyParkingActivity activity = open();
		assertEquals("50", ((TextView) activity.findViewById(R.id.tv_parking_residue_number)).getText().toString());
		assertEquals("张三", activity.<TextView>findViewById(R.id.et_parking_commit_name).getText().toString());
		activity.findViewById(R.id.btn_want_commit).performClick();
		TestBackend.awaitVolley(() -> activity.findViewById(R.id.tv_parking_confirm_car_number) != null
				&& activity.findViewById(R.id.tv_parking_confirm_car_number).isShown());
		assertEquals("京A12345", ((TextView) activity.findViewById(R.id.tv_parking_confirm_car_number)).getText().toString());
		View confirm = null;
		// btn_commit can exist on more than one page of the screen, so only the visible one is
		// taken, the last visible match winning; if none is visible confirm stays null and the
		// click throws.
		for (View v : activity.getWindow().getDecorView().getTouchables())
			if (v.getId() == R.id.btn_commit && v.isShown()) confirm = v;
		confirm.performClick();
		AlertDialog done = awaitDialog("预约成功");
		assertEquals("您已预约车位成功,车位信息:1号", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal run before the screen is built a second time.
		shadowOf(Looper.getMainLooper()).idle();

		// A second screen instance now finds the booking just made, so the want button leads to
		// the 提示 dialog instead of the confirm page.
		MyParkingActivity again = open();
		again.findViewById(R.id.btn_want_commit).performClick();
		AlertDialog booked = awaitDialog("提示");
		assertEquals("您已预约车位,车位信息:1号", shadowOf(booked).getMessage().toString());
	}

	@Test
	public void confirmPageOpensWhenTheCountOfFreeSpacesFailed() {
		// the community has no parking plan at the server: the count and the booking check both answer 404
		Backend.list("feePlans").clear();
		MyParkingActivity activity = Robolectric.buildActivity(MyParkingActivity.class).setup().get();
		TestBackend.awaitVolley(() -> "本小区暂无车位".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.btn_want_commit).performClick();
		TestBackend.awaitVolley(() -> activity.findViewById(R.id.tv_parking_confirm_car_number) != null
				&& activity.findViewById(R.id.tv_parking_confirm_car_number).isShown());
		assertEquals("京A12345", ((TextView) activity.findViewById(R.id.tv_parking_confirm_car_number)).getText().toString());
		// With the booking check failed, no appointment text was ever set, so the field stays
		// empty.
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_appointment_infomation)).getText().toString());
	}
}
