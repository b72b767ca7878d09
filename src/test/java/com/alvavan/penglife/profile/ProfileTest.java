/*
 * Drives the profile screen and its one-field editors against the local backend. Each saved value
 * is checked both in the server's account record and in UserPrefs. setUp logs in and keeps the
 * returned UserInfo, whose token one test revokes to force a failure. save types into the shared
 * et_modify_info field, clicks save and waits for the editor to finish, and edit builds the editor
 * first. The avatar tests check the chain from camera to crop to upload, and that a picked Uri
 * with no file path goes to crop unchanged.
 */
package com.alvavan.penglife.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyBirthdayActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyEmailActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyIntroActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyQQActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifySexActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.PersonalInfomationActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import backend.Accounts;
import backend.Backend;

/** Profile: viewing it, the avatar upload and the six one-field editors, against the stand-in (c=users, c=avatar). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Application app;
	/**
	 * The logged-in user; its token is later checked against UserPrefs and revoked in the failure
	 * test.
	 */
	private UserInfo user;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.start();
		Backend.reset();
		user = TestBackend.login("13800000000");
	}

	/**
	 * Reads a TextView's text; it also works for the EditText fields.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsTheSavedUserThenTheServerCopy() {
		// The name is changed on the server only. The screen first shows the saved values, then
		// replaces the nickname when its fetch returns.
		Accounts.find("13800000000").put("name", "李四");
		PersonalInfomationActivity a = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		assertEquals("13800000000", text(a, R.id.tv_personal_infomation_account));
		assertEquals("男", text(a, R.id.tv_personal_infomation_sex));
		TestBackend.awaitVolley(() -> text(a, R.id.tv_personal_infomation_nickname).equals("李四"));
		assertEquals("李四", UserPrefs.getUser(app).getName());
		// Refreshing the profile keeps the saved token unchanged.
		assertEquals(user.getToken(), UserPrefs.getToken(app));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
		// Lets the camera's EXTRA_OUTPUT Uri resolve to a file the screen can read back.
		Robolectric.setupContentProvider(PicturePickerTest.MediaStoreProvider.class, "media");
		PersonalInfomationActivity a = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		a.findViewById(R.id.ll_personal_infomation_headicon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_camera).performClick();
		ShadowActivity sa = shadowOf(a);
		Intent camera = sa.getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// the camera writes through the media store's Uri that the system gave for the app's file
		try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(jpeg.toByteArray());
		}
		// Null data: the camera's result carries nothing; the photo exists only in the file.
		sa.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Crop answers with an empty intent, and the screen then uploads.
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
		TestBackend.awaitVolley(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String icon = UserPrefs.getUser(app).getHeadIcon();
		assertEquals(Accounts.find("13800000000").getString("headIcon"), icon);
		assertArrayEquals(jpeg.toByteArray(), Backend.blobs.get(icon.substring("http://".length())));
		assertTrue(Backend.lastCall("avatar").https);
	}

	@Test
	public void avatarPickedWhereTheProviderGivesNoFilePathIsCroppedFromThePickedUri() {
		PersonalInfomationActivity a = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		a.findViewById(R.id.ll_personal_infomation_headicon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_disk).performClick();
		ShadowActivity sa = shadowOf(a);
		Intent pick = sa.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// a cloud picker's Uri, whose provider answers no cursor
		Uri picked = Uri.parse("content://pictures.cloud.example/picked/7");
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// With no file path available, crop is given the picked Uri itself.
		assertEquals(picked, crop.getData());
	}

	private static void save(Activity a, String value) {
		((EditText) a.findViewById(R.id.et_modify_info)).setText(value);
		a.findViewById(R.id.ll_page_title_save).performClick();
		// An editor finishes only after a successful save, so this waits for the request to
		// complete.
		TestBackend.awaitVolley(a::isFinishing);
	}

	private static void edit(Class<? extends Activity> type, String value) {
		save(Robolectric.buildActivity(type).setup().get(), value);
	}

	@Test
	public void nicknameRowOpensItsEditorWhichSavesTheNewName() {
		PersonalInfomationActivity p = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		p.findViewById(R.id.ll_personal_infomation_nickname).performClick();
		Intent next = shadowOf(p).getNextStartedActivity();
		assertEquals(ModifyNickNameActivity.class.getName(), next.getComponent().getClassName());
		ModifyNickNameActivity a = Robolectric.buildActivity(ModifyNickNameActivity.class, next).setup().get();
		// The editor opens prefilled with the current name.
		assertEquals("张三", text(a, R.id.et_modify_info));
		// The padded " 王五 " is saved trimmed on both sides.
		save(a, " 王五 ");
		assertEquals("王五", Accounts.find("13800000000").getString("name"));
		assertEquals("王五", UserPrefs.getUser(app).getName());
	}

	@Test
	public void introEmailAndQqEditorsEachSaveTheirField() {
		edit(ModifyIntroActivity.class, "住三楼");
		edit(ModifyEmailActivity.class, "w@mail.example");
		edit(ModifyQQActivity.class, "20002");
		UserInfo saved = UserPrefs.getUser(app);
		assertEquals("住三楼", saved.getIntro());
		assertEquals("w@mail.example", saved.getEmail());
		assertEquals("20002", saved.getQq());
		assertEquals("20002", Accounts.find("13800000000").getString("qq"));
		// Saving other fields leaves the name untouched.
		assertEquals("张三", saved.getName());
	}

	@Test
	public void sexEditorSendsTheTappedChoice() {
		ModifySexActivity a = Robolectric.buildActivity(ModifySexActivity.class).setup().get();
		// The radio buttons start at the user's saved sex.
		assertTrue(((RadioButton) a.findViewById(R.id.rb_sex_male)).isChecked());
		// Tapping a radio both chooses and saves; no save button is pressed. The female choice is
		// stored as 2.
		a.findViewById(R.id.rb_sex_female).performClick();
		TestBackend.awaitVolley(a::isFinishing);
		assertEquals(2, UserPrefs.getUser(app).getSex());
		assertEquals(2, Accounts.find("13800000000").getIntValue("sex"));
	}

	@Test
	public void birthdayEditorSendsTheChosenDay() {
		ModifyBirthdayActivity a = Robolectric.buildActivity(ModifyBirthdayActivity.class).setup().get();
		((DatePicker) a.findViewById(R.id.dp_birthday)).updateDate(1991, 4, 20);
		a.findViewById(R.id.ll_page_title_save).performClick();
		TestBackend.awaitVolley(a::isFinishing);
		Calendar day = Calendar.getInstance();
		// clear() zeroes the time fields, so the expected value is local midnight of that day in
		// milliseconds.
		day.clear();
		day.set(1991, 4, 20);
		assertEquals(day.getTimeInMillis(), UserPrefs.getUser(app).getBirthday());
		assertEquals(day.getTimeInMillis(), Accounts.find("13800000000").getLongValue("birthday"));
	}

	@Test
	public void editorKeepsTheOldValueWhenTheRequestFails() {
		// Revoking the token makes the save request fail.
		Accounts.logout(user.getToken());
		ModifyQQActivity a = Robolectric.buildActivity(ModifyQQActivity.class).setup().get();
		EditText input = a.findViewById(R.id.et_modify_info);
		input.requestFocus();
		// With focus and existing text, the clear icon is shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_modify_info_clear).getVisibility());
		input.setText("30003");
		a.findViewById(R.id.ll_page_title_save).performClick();
		TestBackend.awaitVolley(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络错误,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// After the failure UserPrefs still holds the old QQ value "10001", and the editor stays
		// open.
		assertEquals("10001", UserPrefs.getUser(app).getQq());
	}
}
