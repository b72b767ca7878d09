/*
 * Drives the registration screen with Robolectric and checks its toasts, its view state and the
 * requests that reached the backend. Each test builds a fresh RegistActivity after resetting the
 * backend, fills fields by view id and clicks buttons. It then waits on the activity's public step
 * field (0 phone, 1 code, 2 password) through TestBackend.awaitVolley. Backend.lastCall and
 * Backend.lastSmsCode expose the recorded requests and the code the backend issued, so a test can
 * type the real code.
 */
package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.RegistActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.Call;
import backend.CoreResources;

/** Register in three steps (SMS code, its check, the password), and the rules of step 0 and 1. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * The controller is kept so tests can pause, stop, save state, restart and resume the same
	 * activity.
	 */
	private ActivityController<RegistActivity> controller;
	private RegistActivity activity;

	@Before
	public void setUp() {
		// Backend.reset runs after start, so each test begins from the same backend data whatever
		// an earlier test registered.
		TestBackend.start();
		Backend.reset();
		// setup() takes the activity through create, start and resume, so its views can be found
		// and clicked at once.
		controller = Robolectric.buildActivity(RegistActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreSms() {
		// Runs after every test, including the one that swaps the sms handler with Backend.on, so
		// later tests get the handlers CoreResources registers.
		CoreResources.register();
	}

	/**
	 * Only for EditText ids; any other view fails the cast.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void sendCode(String phone) {
		type(R.id.et_register_check_number_username, phone);
		click(R.id.btn_register_check_number_action_confirm);
		// Returns once the answer has moved the screen to the code step; the 402 test relies on
		// this as well.
		TestBackend.awaitVolley(() -> activity.step == 1);
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		sendCode("13700000000");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.lastCall("sms").https);
		Button again = activity.findViewById(R.id.btn_register_security_code_get_again);
		// Right after the code is sent, the resend button is locked.
		assertFalse(again.isClickable());
		type(R.id.et_register_security_code, "12345");
		click(R.id.btn_register_security_code_action_check);
		// "12345" has five digits, so the check is refused with the six-digit toast before the
		// real code is typed.
		assertEquals("请输入6位短信验证码~", ShadowToast.getTextOfLatestToast());
		type(R.id.et_register_security_code, Backend.lastSmsCode("13700000000"));
		click(R.id.btn_register_security_code_action_check);
		TestBackend.awaitVolley(() -> activity.step == 2);
		// Checking the code is recorded under "sms" too, so this asserts that the second call also
		// went over https.
		assertTrue(Backend.lastCall("sms").https);

		type(R.id.et_register_setpwd_pwd, "abcdef");
		type(R.id.et_register_setpwd_pwd_again, "abcdeg");
		click(R.id.btn_register_setpwd_action_setpwd);
		// The two passwords differ in their last letter, so the form stops with the mismatch
		// toast.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(R.id.et_register_setpwd_pwd_again, "abcdef");
		click(R.id.btn_register_setpwd_action_setpwd);
		// Setting the password finishes the activity; only then are the users call, the stored
		// login and the next screen checked.
		TestBackend.awaitVolley(activity::isFinishing);
		assertTrue(Backend.lastCall("users").https);
		assertTrue(UserPrefs.isLoggedIn(activity));
		assertEquals("13700000000", UserPrefs.getUser(activity).getUserName());
		// After registering, the next screen started is city selection.
		assertEquals(SelectCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void codeAnsweredWhileTheAppIsInTheBackgroundOpensTheCodeStepOnReturn() {
		type(R.id.et_register_check_number_username, "13700000000");
		click(R.id.btn_register_check_number_action_confirm);
		// State is saved before the answer is awaited, so the step change lands while the activity
		// is stopped.
		controller.pause().stop().saveInstanceState(new Bundle());
		TestBackend.awaitVolley(() -> activity.step == 1);
		// After restart and resume the code step must be usable, and the sent-code toast must be
		// the latest.
		controller.restart().resume();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		type(R.id.et_register_security_code, Backend.lastSmsCode("13700000000"));
		click(R.id.btn_register_security_code_action_check);
		// The same again for step 2: the answer arrives in the background and the password form
		// must be shown on return.
		controller.pause().stop().saveInstanceState(new Bundle());
		TestBackend.awaitVolley(() -> activity.step == 2);
		controller.restart().resume();
		assertTrue(activity.findViewById(R.id.btn_register_setpwd_action_setpwd).isShown());
	}

	@Test
	public void agreementMustBeTickedAndResendWaitsSixtySeconds() {
		((CheckBox) activity.findViewById(R.id.cb_user_agreement)).setChecked(false);
		type(R.id.et_register_check_number_username, "13700000000");
		// With the agreement unticked, sending is refused with the agreement toast.
		click(R.id.btn_register_check_number_action_confirm);
		assertEquals(activity.getString(R.string.register_agreement_toast), ShadowToast.getTextOfLatestToast());
		((CheckBox) activity.findViewById(R.id.cb_user_agreement)).setChecked(true);
		sendCode("13700000000");
		Button again = activity.findViewById(R.id.btn_register_security_code_get_again);
		// Thirty seconds in, the button still shows the countdown text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(again.getText().toString().endsWith("秒后重新获取验证码"));
		// 30 + 32 = 62 seconds, past the 60-second wait, so the button shows the plain resend text
		// and is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
		assertEquals("重新获取验证码", again.getText().toString());
		assertTrue(again.isClickable());
	}

	@Test
	public void smsStatus402ShowsTheMessageAndStillGoesOnOtherStatusesStay() {
		// A 402 answer carries a message: the message is toasted, and sendCode still sees step 1.
		Backend.on("sms", c -> Call.fail(402, "验证码已发送过,请稍后再试"));
		sendCode("13700000000");
		assertEquals("验证码已发送过,请稍后再试", ShadowToast.getTextOfLatestToast());
		Backend.on("sms", c -> Call.fail(403, "该手机号码已注册"));
		// The back control returns from step 1 to step 0 once the main looper has run.
		click(R.id.ll_page_title_back);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.step);
		type(R.id.et_register_check_number_username, "13800000000");
		click(R.id.btn_register_check_number_action_confirm);
		// A 403 answer toasts its message but keeps step 0; waiting for the toast makes sure the
		// answer has arrived before the step is checked.
		TestBackend.awaitVolley(() -> "该手机号码已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, activity.step);
	}
}
