/*
 * Tests the group-buy mall screen. Set-up opens it logged in and checks the token in its start
 * URL. Each test then starts a payment by calling the activity's private order request directly,
 * and reads the javascript callback the page gets once the result dialog is closed. Alipay's
 * answer is switched by a static test hook on PayTask; UnionPay's comes from feeding the plug-in
 * activity's result back to the mall.
 */
package com.alvavan.penglife.shops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.PaymentOrder;
import com.alvavan.penglife.ui.lovelife.TuanActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import backend.Backend;

/** The group-buy mall: opened with the token, an order paid through Alipay or UnionPay and the result sent back to the page. */
@RunWith(RobolectricTestRunner.class)
public class TuanTest {
	private TuanActivity mall;
	private WebView page;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		Backend.reset();
		String token = TestBackend.login("13800000000").getToken();
		mall = Robolectric.buildActivity(TuanActivity.class).setup().get();
		page = mall.findViewById(R.id.wv_tuan);
		assertEquals("http://tuan.shop.example/wap.php?&_token_=" + token + "&_from_=mylife_mobile_android",
				shadowOf(page).getLastLoadedUrl());
	}

	@After
	public void tearDown() {
		// The Alipay answer is a static switch, so it is set back to unpaid after each test;
		// otherwise the next test would see a paid answer.
		PayTask.answerPaidForTest(false);
	}

	/** What the page's "pay:{json}" link does; the link itself is taken by the blank-prefix dial branch first. */
	private void pay(int by) throws Exception {
		// paymentBy picks the channel: these tests use 1 for Alipay and 2 for UnionPay.
		PaymentOrder order = JSON.parseObject("{\"orderSn\":\"T20240001\",\"payPrice\":39.0,\"orderBody\":\"双人炸酱面套餐\","
				+ "\"paymentBy\":" + by + ",\"subject\":\"双人炸酱面套餐\"}", PaymentOrder.class);
		Method request = TuanActivity.class.getDeclaredMethod("requestPayInfo", PaymentOrder.class);
		request.setAccessible(true);
		request.invoke(mall, order);
	}

	/** Closes the result dialog and returns what the page was told. */
	private String closeResultDialog() {
		// The URL is taken before the click so the wait below ends only when the page has been
		// told something new.
		String before = shadowOf(page).getLastLoadedUrl();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestBackend.awaitVolley(() -> !shadowOf(page).getLastLoadedUrl().equals(before));
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void alipayAnswersUnpaidOrPaid() throws Exception {
		pay(1);
		TestBackend.awaitVolley(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("javascript:payComplte('fail')", closeResultDialog());

		// Forgets the first dialog so the wait below ends only when the second payment's dialog
		// appears.
		ShadowAlertDialog.reset();
		PayTask.answerPaidForTest(true);
		pay(1);
		TestBackend.awaitVolley(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("javascript:payComplte('success')", closeResultDialog());
	}

	@Test
	public void unionPayAnswersCancel() throws Exception {
		pay(2);
		TestBackend.awaitVolley(() -> shadowOf(mall).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(mall).getNextStartedActivityForResult();
		// The plug-in activity is only created, not resumed. Its result code and intent, as set
		// during creation, are passed to the mall as the activity result, which the test expects
		// to read as a cancel.
		ActivityController<PayActivity> plugin = Robolectric.buildActivity(PayActivity.class, started.intent).create();
		shadowOf(mall).receiveResult(started.intent, shadowOf(plugin.get()).getResultCode(),
				shadowOf(plugin.get()).getResultIntent());
		assertEquals("javascript:payComplte('cancel')", closeResultDialog());
	}
}
