package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.ForgetPasswordActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.RegistActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** Log in from LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity activity;

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Always presses the button after filling both fields, leaving it to the activity's validation
	 * whether a request goes out.
	 */
	private void login(String username, String password) {
		((EditText) activity.findViewById(R.id.et_login_username)).setText(username);
		((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
		activity.findViewById(R.id.btn_login_action_login).performClick();
	}

	@Test
	public void emptyFieldsAreCheckedBeforeAnyRequest() {
		// A single space counts as empty, so the toast comes up and nothing is sent.
		login(" ", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("13900000000", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(UserPrefs.isLoggedIn(activity));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		login("13900000000", "654321");
		// Waits for any toast, since that is the only sign the error answer has arrived.
		TestBackend.awaitVolley(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// On a failed login the activity stays open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginSavesTheUserAndAsksForACityWithoutCommunity() {
		login("13900000000", "123456");
		// Finishing marks a successful answer.
		TestBackend.awaitVolley(activity::isFinishing);
		assertTrue(Backend.lastCall("verification").https);
		assertEquals(Backend.find("users", "username", "13900000000").getString("token"), UserPrefs.getToken(activity));
		// The stored password equals the value TestBackend.login saves for seed users.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", UserPrefs.getUser(activity).getPwd());
		assertEquals(SelectCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Looks through every broadcast the app sent for ACTION_GET_INFO.
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.alvavan.penglife.ACTION_GET_INFO".equals(i.getAction())));
	}

	@Test
	public void linksOpenRegisterAndReset() {
		// Neither link sends a request; each only starts its activity.
		activity.findViewById(R.id.btn_login_action_quick_register).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ll_login_action_forget_pwd).performClick();
		assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
