/*
 * Covers the change-password screen: its input checks, a successful change saved on the server and
 * in UserPrefs, and the server refusing an old password it does not hold. It also covers the
 * feedback screen: its blank-text check and a successful send. setUp logs in fresh before each
 * test. submit builds one ModifyPwdActivity on first use and reuses it, so the cases of a test run
 * in order on one screen. Passwords are compared as md5 hashes, which is the form found both in
 * the server account and in UserPrefs.
 */
package com.alvavan.penglife.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.slidingmenu.setting.ModifyPwdActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.SuggestionFeedbackActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.Backend;
/** Changing the password (PUT c=users) and sending feedback (POST c=suggestions). */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndFeedbackTest {
	/**
	 * Robolectric's application, used to read the saved user from UserPrefs.
	 */
	private Application app;
	private ModifyPwdActivity pwd;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	private void submit(String oldPwd, String newPwd) {
		// pwd starts null in every test because JUnit makes a new instance per test, so each test
		// gets its own screen.
		if (pwd == null) pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		((EditText) pwd.findViewById(R.id.et_modify_pwd_oldpwd)).setText(oldPwd);
		((EditText) pwd.findViewById(R.id.et_modify_pwd_newpwd)).setText(newPwd);
		pwd.findViewById(R.id.btn_modifypwd_action_confirm).performClick();
	}

	private static String serverPwd() {
		return Accounts.find("13800000000").getString("password");
	}

	@Test
	public void passwordChecksStopBadInputBeforeAnyRequest() {
		// Each row holds old password, new password and the expected toast. "123456" is the
		// account's password after reset, as the final assertion shows, so only "111111" fails the
		// old-password check.
		String[][] cases = { { " ", "654321", "原密码不能为空" }, { "123456", "", "新密码不能为空" },
				{ "123456", "12345", "新密码不能少于6位" }, { "111111", "654321", "原密码输入错误" },
				{ "123456", "123456", "新密码不能和旧密码相同" } };
		for (String[] c : cases) {
			submit(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the five cases changed the password held by the server.
		assertEquals(AppUtils.md5("123456"), serverPwd());
	}

	@Test
	public void newPasswordIsSavedOnBothSides() {
		submit("123456", "654321");
		TestBackend.awaitVolley(pwd::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The password change went over https.
		assertTrue(Backend.lastCall("users").https);
		assertEquals(AppUtils.md5("654321"), serverPwd());
		assertEquals(AppUtils.md5("654321"), UserPrefs.getUser(app).getPwd());
	}

	@Test
	public void serverRefusesAnOldPasswordItDoesNotHold() {
		// The server's password is changed behind the client, so the client's own check on
		// "123456" still passes and only the server refuses.
		Accounts.find("13800000000").put("password", AppUtils.md5("999999"));
		submit("123456", "654321");
		TestBackend.awaitVolley(() -> ShadowToast.getLatestToast() != null);
		assertNotEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertFalse(pwd.isFinishing());
		assertEquals(AppUtils.md5("999999"), serverPwd());
		// After the refusal the local copy still holds the old hash, and the screen stays open.
		assertEquals(AppUtils.md5("123456"), UserPrefs.getUser(app).getPwd());
	}

	@Test
	public void feedbackRefusesBlankTextThenSendsIt() {
		SuggestionFeedbackActivity a = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
		EditText input = a.findViewById(R.id.et_suggestion);
		input.setText("   ");
		a.findViewById(R.id.ll_page_title_commit).performClick();
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

		// Focus is needed for the clear icon to appear once the field has text.
		input.requestFocus();
		input.setText("电梯常坏");
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_delete_all_inputcontent).getVisibility());
		a.findViewById(R.id.ll_page_title_commit).performClick();
		TestBackend.awaitVolley(a::isFinishing);
		assertEquals("提交成功,感谢您的宝贵意见!", ShadowToast.getTextOfLatestToast());
	}
}
