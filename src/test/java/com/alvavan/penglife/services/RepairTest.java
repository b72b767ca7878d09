/*
 * Exercises the repair request form: its address and phone data loaded from the server, the type
 * and part pickers, photos picked from storage or taken by camera, the field checks and the
 * history screens with a repair's progress. Helpers build the form and wait for its loads, pick
 * rows from the latest list dialog, write JPEG files, feed picked files back as an activity
 * result, and read uploaded pictures from Backend.blobs. MediaScanner is registered as a content
 * provider so the camera path has something to answer the platform's scan call. The last tests
 * check the history tabs' text contrast and that recreating a history screen keeps one list per
 * tab.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.ui.lazyhelp.ElifeComplainHistoryListActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeRepairActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeRepairDetailActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeRepairHistoryListActivity;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import backend.Backend;

/** A repair request with its pickers and a photo, its checks, and the history with progress. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	static ElifeRepairActivity openForm() {
		ElifeRepairActivity activity = Robolectric.buildActivity(ElifeRepairActivity.class).setup().get();
		EditText name = activity.findViewById(R.id.et_repair_commit_name);
		LinearLayout phones = activity.findViewById(R.id.ll_repair_phone_numbers);
		// Name and phone rows are filled by server answers; both must be present before tests read
		// or submit the form.
		TestBackend.awaitVolley(() -> name.length() > 0 && phones.getChildCount() > 0);
		return activity;
	}

	static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lv_dialog_list);
		// getChildAt takes a laid-out row, so position must be one of the rows currently on
		// screen.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	static void setText(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static File photo() throws Exception {
		// Each call writes a new temp file holding a blank 40x30 bitmap as a quality-90 JPEG.
		File f = File.createTempFile("repair", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Two different pictures of the same file name, each in its own folder, as two albums hold them. */
	static File[] sameNamedPhotos() throws Exception {
		File[] photos = new File[2];
		for (int i = 0; i < 2; i++) {
			// A fresh temp folder per file lets both carry the same name; both start as copies of
			// one photo.
			photos[i] = new File(Files.createTempDirectory("album").toFile(), "IMG_0001.jpg");
			Files.copy(photo().toPath(), photos[i].toPath());
		}
		// The second file is overwritten with a 60x80 picture, so the two differ in content but
		// not in name.
		try (FileOutputStream out = new FileOutputStream(photos[1])) {
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photos;
	}

	/**
	 * The device's media scanner, which the platform asks to scan the file of a camera intent's file Uri
	 * (for apps targeting SDK 29 or lower); it answers with that file's Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Picks the photos from the device's pictures through the form's add-picture grid, as a user does. */
	static void pickFromDisk(Activity activity, int gridId, File... photos) {
		((GridView) activity.findViewById(gridId)).performItemClick(null, 0, 0);
		// Clicking position 0 of the grid opens a source dialog, whose from-disk button starts the
		// picker for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_disk).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		ArrayList<ImageInfo> picked = new ArrayList<>();
		for (File photo : photos) {
			ImageInfo image = new ImageInfo();
			image.imagePath = photo.getPath();
			picked.add(image);
		}
		// The picker's answer is given under "img_list" as ImageInfo entries holding only a path,
		// with RESULT_OK.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("img_list", picked));
	}

	/** Takes a photo through the form's camera button, then recreates the form while the camera app is in front. */
	static void takePhotoWhileTheFormIsRecreated(ActivityController<?> form, int gridId) throws Exception {
		Activity activity = (Activity) form.get();
		// Registered under MediaStore.AUTHORITY so the platform's scan call for the camera's file
		// Uri gets an answer.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		((GridView) activity.findViewById(gridId)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The JPEG is written to the path named by EXTRA_OUTPUT, as a camera app would, before the
		// form is recreated; the result then reaches a new activity instance.
		Files.copy(photo().toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		form.recreate();
	}

	/** The pictures uploaded to the stand-in, in the order they arrived. */
	static List<byte[]> uploads() {
		// Only keys holding "/files/" count as uploaded pictures; the TreeMap orders them by key.
		TreeMap<String, byte[]> files = new TreeMap<>();
		// Backend.class is held while copying, so the walk does not overlap writes made under the
		// same lock.
		synchronized (Backend.class) {
			for (String key : Backend.blobs.keySet())
				if (key.contains("/files/")) files.put(key, Backend.blobs.get(key));
		}
		return new ArrayList<>(files.values());
	}

	@Test
	public void publicRepairWithPartTimeAndPhotoIsSubmitted() throws Exception {
		ElifeRepairActivity activity = openForm();
		assertEquals("阳光花园1号楼101", ((EditText) activity.findViewById(R.id.et_repair_commit_address)).getText().toString());
		assertEquals("报修热线", ((TextView) ((LinearLayout) activity.findViewById(R.id.ll_repair_phone_numbers)).getChildAt(0)
				.findViewById(R.id.tv_common_tel_name)).getText().toString());
		activity.findViewById(R.id.ll_repair_type).performClick();
		pick(1);
		activity.findViewById(R.id.ll_repair_part).performClick();
		pick(2);
		assertEquals("门窗", ((TextView) activity.findViewById(R.id.tv_repair_part)).getText().toString());
		// a photo from the picker, uploaded at once
		pickFromDisk(activity, R.id.gv_repair_add_pic, photo());
		// Uploading starts as soon as the picker answers, before the form is submitted.
		TestBackend.awaitVolley(() -> uploads().size() == 1);
		assertTrue(Backend.lastCall("files").https);
		setText(activity, R.id.et_repair_commit_msg, "窗户关不上");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		// The form finishes only after the server accepted the submission, so this wait also waits
		// for that request.
		TestBackend.awaitVolley(activity::isFinishing);
		assertEquals("您的报修已提交", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.lastCall("suggestions").https);
		JSONObject s = Backend.list("suggestions").getJSONObject(0);
		assertEquals("6", s.getString("type"));
		assertEquals("门窗", s.getString("partName"));
		assertEquals("13800000000", s.getString("telephone"));
		assertEquals(1, s.getJSONArray("pics").size());
	}

	@Test
	public void submitWhilePicturesAreUploadingSendsOneRepair() throws Exception {
		ElifeRepairActivity activity = openForm();
		pickFromDisk(activity, R.id.gv_repair_add_pic, photo(), photo());
		// the stand-in receives both uploads, and 提交 comes before the main looper handles their answers
		for (int i = 0; i < 1000 && uploads().size() < 2; i++)
			Thread.sleep(10);
		setText(activity, R.id.et_repair_commit_msg, "楼道灯不亮");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		// Four uploads are expected in total, two per picture, yet below only one repair with two
		// pictures may reach the server.
		TestBackend.awaitVolley(() -> uploads().size() == 4 && activity.isFinishing());
		// the last upload answers are handled too
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, Backend.list("suggestions").size());
		assertEquals(2, Backend.list("suggestions").getJSONObject(0).getJSONArray("pics").size());
	}

	@Test
	public void formChecksNameMobileAddressAndContent() {
		ElifeRepairActivity activity = openForm();
		// Ids are held as strings so each step fits one String array with its expected toast.
		String[][] steps = { { "" + R.id.et_repair_commit_name, "您还没有填写姓名" },
				{ "" + R.id.et_repair_commit_mobile, "您还没有填写移动电话" },
				{ "" + R.id.et_repair_commit_address, "您还没有填写报修地址" } };
		for (String[] step : steps) {
			// Each field is kept, blanked, submitted and restored, so the next step fails only on
			// its own field.
			String kept = ((EditText) activity.findViewById(Integer.parseInt(step[0]))).getText().toString();
			setText(activity, Integer.parseInt(step[0]), "");
			activity.findViewById(R.id.btn_repair_commit).performClick();
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			setText(activity, Integer.parseInt(step[0]), kept);
		}
		// Name, mobile and address are now all back, and the message alone is missing.
		activity.findViewById(R.id.btn_repair_commit).performClick();
		assertEquals("请补充报修内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.list("suggestions").size());
		// the title's back closes the form while no view holds focus
		activity.findViewById(R.id.ll_page_title_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraPhotoIsKeptWhenTheFormIsRecreatedMeanwhile() throws Exception {
		ActivityController<ElifeRepairActivity> form = Robolectric.buildActivity(ElifeRepairActivity.class).setup();
		ElifeRepairActivity activity = form.get();
		EditText name = activity.findViewById(R.id.et_repair_commit_name);
		TestBackend.awaitVolley(() -> name.length() > 0);
		takePhotoWhileTheFormIsRecreated(form, R.id.gv_repair_add_pic);
		// The result goes to the recreated instance with null data, as a camera returns none when
		// EXTRA_OUTPUT is given; the photo must still be found and uploaded.
		shadowOf(form.get()).callOnActivityResult(0, Activity.RESULT_OK, null);
		TestBackend.awaitVolley(() -> uploads().size() == 1);
	}

	@Test
	public void samePhotoNameFromTwoFoldersUploadsEachPicture() throws Exception {
		for (File photo : sameNamedPhotos()) {
			ElifeRepairActivity activity = openForm();
			// The count before picking lets each round wait for its own new upload.
			int before = uploads().size();
			pickFromDisk(activity, R.id.gv_repair_add_pic, photo);
			TestBackend.awaitVolley(() -> uploads().size() > before);
			activity.findViewById(R.id.btn_repair_commit).performClick();
			TestBackend.awaitVolley(activity::isFinishing);
		}
		// the second form's upload came last
		assertFalse(Arrays.equals(uploads().get(0), uploads().get(uploads().size() - 1)));
	}

	@Test
	public void historyListsTheRepairAndShowsItsProgress() {
		ElifeRepairActivity form = openForm();
		setText(form, R.id.et_repair_commit_msg, "水管漏水");
		form.findViewById(R.id.btn_repair_commit).performClick();
		TestBackend.awaitVolley(form::isFinishing);
		// The finished form's history title still starts the history list; its intent feeds
		// buildActivity.
		form.findViewById(R.id.ll_repair_title_history).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		ElifeRepairHistoryListActivity history = Robolectric.buildActivity(ElifeRepairHistoryListActivity.class, next).setup().get();
		ListView list = history.findViewById(R.id.lv_notice_list);
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ElifeRepairDetailActivity detail = Robolectric.buildActivity(ElifeRepairDetailActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		assertEquals("水管漏水", ((TextView) detail.findViewById(R.id.tv_repair_detail_repair_content)).getText().toString());
		LinearLayout logs = detail.findViewById(R.id.ll_repair_compain_detail_history);
		// A new repair's progress has one log entry.
		TestBackend.awaitVolley(() -> logs.getChildCount() == 1);
		assertEquals("已提交", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_repair_compain_detail_item_statusName)).getText().toString());
		// started without a record, the detail screen opens empty and takes a pull-to-refresh
		ElifeRepairDetailActivity empty = Robolectric.buildActivity(ElifeRepairDetailActivity.class).setup().get();
		((PullToRefreshScrollView) empty.findViewById(R.id.ptrs_repair_complain_detail)).setRefreshing();
	}

	/** The text stands out (contrast ratio 3 at least) from the nearest solid colour beneath it: its own background's or a parent's. */
	static void readable(TextView text) {
		View v = text;
		// Walks up from the text until a view's current background is a ColorDrawable with alpha
		// above 0; getCurrent resolves state-list drawables to the one in use, and reaching a
		// non-View parent fails.
		while (!(v.getBackground() != null && v.getBackground().getCurrent() instanceof ColorDrawable
				&& Color.alpha(((ColorDrawable) v.getBackground().getCurrent()).getColor()) > 0)) {
			assertTrue(text.getText() + " lies on no solid colour", v.getParent() instanceof View);
			v = (View) v.getParent();
		}
		float a = Color.luminance(((ColorDrawable) v.getBackground().getCurrent()).getColor()), b = Color.luminance(text.getCurrentTextColor());
		// The ratio is (lighter + 0.05) / (darker + 0.05) of relative luminance; for example white
		// on black gives (1 + 0.05) / (0 + 0.05) = 21, and at least 3 passes.
		assertTrue(text.getText() + " unreadable", (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 3);
	}

	@Test
	public void historyTitleTabsAreReadableAndSwitch() {
		Activity[] screens = { Robolectric.buildActivity(ElifeRepairHistoryListActivity.class).setup().get(),
				Robolectric.buildActivity(ElifeComplainHistoryListActivity.class).setup().get() };
		int[][] tabs = { { R.id.rb_title_personal, R.id.rb_title_public }, { R.id.rb_title_complain, R.id.rb_title_suggestion } };
		for (int i = 0; i < 2; i++) {
			RadioButton second = screens[i].findViewById(tabs[i][1]);
			CommunityServicesTest.tap(screens[i], second);
			assertTrue(second.isChecked());
			readable(second);
			readable((TextView) screens[i].findViewById(tabs[i][0]));
			// The back area's first child is checked as the title text.
			readable((TextView) ((ViewGroup) screens[i].findViewById(R.id.ll_page_title_back)).getChildAt(0));
		}
	}

	@Test
	public void recreatedHistoryKeepsOneListPerTab() {
		ActivityController<?>[] screens = { Robolectric.buildActivity(ElifeRepairHistoryListActivity.class).setup(),
				Robolectric.buildActivity(ElifeComplainHistoryListActivity.class).setup() };
		int[] contents = { R.id.rl_repair_history_content, R.id.rl_complain_history_content };
		for (int i = 0; i < 2; i++) {
			// Idling after recreate lets any posted work add views before the children are
			// counted.
			screens[i].recreate();
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup content = ((Activity) screens[i].get()).findViewById(contents[i]);
			int shown = 0;
			for (int j = 0; j < content.getChildCount(); j++)
				if (content.getChildAt(j).getVisibility() == View.VISIBLE) shown++;
			// Exactly two children, one visible: recreating must neither add lists nor show both
			// tabs at once.
			assertEquals(2, content.getChildCount());
			assertEquals(1, shown);
		}
	}
}
