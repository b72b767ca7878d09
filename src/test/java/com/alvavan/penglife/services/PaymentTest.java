/*
 * Walks property-fee and parking payments from the month picker to the pay result dialog, then
 * reads the payment history and its detail screen. orderAndPay is shared by several tests: it
 * waits for the month rows, submits the order, waits for the order number, taps the visible
 * confirm button and waits for a showing dialog. PayTask.answerPaidForTest decides whether payment
 * reports success; a test sets it before orderAndPay, and the @After method puts it back to
 * unpaid.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentCommunityActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentParkingActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.history.PaymentHistoryActivity;
import com.alvavan.penglife.ui.lazyhelp.payment.history.PaymentHistoryDetailActivity;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import backend.Backend;

/** Property fee and parking payments through Alipay's stand-in, and the payment history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	@After
	public void unpaid() {
		// Resetting here keeps a paid answer set by one test from carrying into the next.
		PayTask.answerPaidForTest(false);
	}

	static void awaitDialog() {
		// Both checks are needed: getLatestAlertDialog can return a dialog that was already
		// dismissed.
		TestBackend.awaitVolley(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Picks the first month row once the houses arrived, commits the order and pays it; returns the activity. */
	static <T extends android.app.Activity> T orderAndPay(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		ViewGroup months = activity.findViewById(R.id.ll_payment_count);
		// Month rows appear only after the server's answer is handled, so the click below would
		// hit nothing without this wait.
		TestBackend.awaitVolley(() -> months.getChildCount() > 0);
		months.getChildAt(1).performClick();
		activity.findViewById(R.id.btn_commit).performClick();
		// The order number is shown only once the server created the order, which marks the move
		// to the confirm page.
		TestBackend.awaitVolley(() -> activity.findViewById(R.id.tv_payment_order_number) != null
				&& ((TextView) activity.findViewById(R.id.tv_payment_order_number)).length() > 0);
		TextView money = activity.findViewById(R.id.tv_payment_money);
		assertTrue(money.getText().length() > 0);
		// the confirm page's button: the select page's one is hidden
		View[] commit = new View[1];
		// Two views share the id btn_commit; the last visible one is kept, and if none is visible
		// commit[0] stays null and the click throws.
		for (View v : activity.getWindow().getDecorView().getTouchables())
			if (v.getId() == R.id.btn_commit && v.isShown()) commit[0] = v;
		commit[0].performClick();
		awaitDialog();
		return activity;
	}

	@Test
	public void propertyFeeOrderIsPaidUnpaidByDefault() {
		PaymentCommunityActivity activity = orderAndPay(PaymentCommunityActivity.class);
		assertEquals("6个月", activity.order.getMonthShowName());
		assertEquals(684.0f, activity.order.getPayPrice(), 0.01);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button on an unpaid result must leave the activity open so the user can try
		// again.
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidParkingOrderFinishesOnTheResultButton() {
		// Set before orderAndPay, because the pay answer is read when the confirm button is
		// clicked inside it.
		PayTask.answerPaidForTest(true);
		PaymentParkingActivity activity = orderAndPay(PaymentParkingActivity.class);
		assertEquals("京A12345", activity.order.getCarLicense());
		assertEquals(855.0f, activity.order.getPayPrice(), 0.01);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// With a paid answer the same negative button closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void communityCommitWithoutMonthIsRefused() {
		PaymentCommunityActivity activity = Robolectric.buildActivity(PaymentCommunityActivity.class).setup().get();
		ViewGroup months = activity.findViewById(R.id.ll_payment_count);
		TestBackend.awaitVolley(() -> months.getChildCount() > 0);
		activity.findViewById(R.id.btn_commit).performClick();
		// the month check's toast is blank in the app
		assertEquals("", ShadowToast.getTextOfLatestToast());
		// No month chosen means no order reaches the server.
		assertEquals(0, Backend.list("orders").size());
	}

	@Test
	public void historyListsOrdersAndOpensTheDetail() {
		orderAndPay(PaymentCommunityActivity.class);
		PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.lv_payment_history);
		// orderAndPay above created exactly one order, so the list waits for a single row.
		TestBackend.awaitVolley(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The price from the order above shows with a ￥ prefix and one decimal.
		assertEquals("￥684.0", ((TextView) row.findViewById(R.id.tv_payment_price)).getText().toString());
		list.performItemClick(row, 0, 0);
		// The item click only records the started intent; passing it to buildActivity hands its
		// extras to the detail screen.
		Intent next = shadowOf(history).getNextStartedActivity();
		PaymentHistoryDetailActivity detail = Robolectric.buildActivity(PaymentHistoryDetailActivity.class, next).setup().get();
		assertEquals("阳光花园1号楼101", ((TextView) detail.findViewById(
				R.id.tv_payment_history_detail_order_address_or_carinfo)).getText().toString());
	}

	@Test
	public void emptyHistorySaysSo() {
		Robolectric.buildActivity(PaymentHistoryActivity.class).setup();
		// With no orders the history answers with a toast instead of a list.
		TestBackend.awaitVolley(() -> ShadowToast.getLatestToast() != null);
		assertEquals("您还没有缴费记录", ShadowToast.getTextOfLatestToast());
	}
}
