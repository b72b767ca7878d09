package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.ForgetPasswordActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.Backend;

/** Reset a forgotten password by SMS, which logs the user in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
	@Test
	public void resetsThePasswordAndLogsIn() {
		TestBackend.start();
		Backend.reset();
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		activity.findViewById(R.id.btn_register_check_number_action_confirm).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_register_check_number_username)).setText("13800000000");
		activity.findViewById(R.id.btn_register_check_number_action_confirm).performClick();
		TestBackend.awaitVolley(() -> activity.step == 1);
		assertTrue(Backend.lastCall("sms").https);
		((EditText) activity.findViewById(R.id.et_register_security_code)).setText(Backend.lastSmsCode("13800000000"));
		activity.findViewById(R.id.btn_register_security_code_action_check).performClick();
		TestBackend.awaitVolley(() -> activity.step == 2);
		assertTrue(Backend.lastCall("sms").https);
		((EditText) activity.findViewById(R.id.et_register_setpwd_pwd)).setText("12345");
		activity.findViewById(R.id.btn_register_setpwd_action_setpwd).performClick();
		// Five characters fail the six-character minimum before any request is sent.
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_register_setpwd_pwd)).setText("newpass");
		activity.findViewById(R.id.btn_register_setpwd_action_setpwd).performClick();
		TestBackend.awaitVolley(activity::isFinishing);
		assertTrue(Backend.lastCall("passwords").https);
		assertTrue(UserPrefs.isLoggedIn(activity));
		assertNotNull(Accounts.check("13800000000", UserPrefs.getUser(activity).getPwd()));
	}

	@Test
	public void phoneFieldShowsItsClearIconWhileItHoldsText() {
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		View clear = activity.findViewById(R.id.iv_delete_all_regist_tel);
		((EditText) activity.findViewById(R.id.et_register_check_number_username)).setText("138");
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Tapping the icon empties the field, and the watcher then hides the icon with INVISIBLE
		// rather than GONE.
		clear.performClick();
		assertEquals(View.INVISIBLE, clear.getVisibility());
	}
}
