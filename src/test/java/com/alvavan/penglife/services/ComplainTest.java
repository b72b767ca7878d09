/*
 * Runs the complaint and suggestion form through validation, photo attachment and submission, then
 * follows the history list into the detail and its progress log. Every test runs against a fresh
 * local backend with a logged-in user. openForm waits until the form has prefilled the name and
 * loaded at least one phone row, so later steps work on a filled-in form. Picking photos and
 * entering text reuse helpers from RepairTest. Uploads are checked through RepairTest.uploads()
 * and the calls Backend recorded.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lazyhelp.ElifeComplainActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeComplainDetailActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeComplainHistoryListActivity;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import backend.Backend;

/** A complaint or suggestion with a photo, its checks, and the history with progress. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	static ElifeComplainActivity openForm() {
		ElifeComplainActivity activity = Robolectric.buildActivity(ElifeComplainActivity.class).setup().get();
		EditText name = activity.findViewById(R.id.et_complain_commit_name);
		LinearLayout phones = activity.findViewById(R.id.ll_repair_phone_numbers);
		// Submitting before the name and phone rows load would test an incomplete form, so both
		// are awaited.
		TestBackend.awaitVolley(() -> name.length() > 0 && phones.getChildCount() > 0);
		return activity;
	}

	@Test
	public void suggestionWithPhotoIsUploadedAtCommitAndSubmitted() throws Exception {
		ElifeComplainActivity activity = openForm();
		assertEquals("投诉热线", ((TextView) ((LinearLayout) activity.findViewById(R.id.ll_repair_phone_numbers)).getChildAt(0)
				.findViewById(R.id.tv_common_tel_name)).getText().toString());
		// Choosing entry 1 in the type picker must be saved as type "5" in the stored suggestion.
		activity.findViewById(R.id.ll_complain_type).performClick();
		RepairTest.pick(1);
		// The picked photo is sent to the files endpoint only when the form is committed. That
		// upload and the suggestion call are both checked to have used HTTPS.
		RepairTest.pickFromDisk(activity, R.id.gv_complain_add_pic, RepairTest.photo());
		RepairTest.setText(activity, R.id.et_complain_commit_msg, "希望增加儿童游乐设施");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		TestBackend.awaitVolley(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.lastCall("suggestions").https);
		JSONObject s = Backend.list("suggestions").getJSONObject(0);
		assertEquals("5", s.getString("type"));
		assertEquals(1, s.getJSONArray("pics").size());
		assertTrue(Backend.lastCall("files").https);
	}

	@Test
	public void formChecksNameMobileAndContent() {
		ElifeComplainActivity activity = openForm();
		// Validation runs in a fixed order: name, then mobile, then message. Fixing each field
		// exposes the next check, and nothing reaches the backend.
		RepairTest.setText(activity, R.id.et_complain_commit_name, "");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		assertEquals("您还没有填写姓名", ShadowToast.getTextOfLatestToast());
		RepairTest.setText(activity, R.id.et_complain_commit_name, "张三");
		RepairTest.setText(activity, R.id.et_complain_commit_mobile, "");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		assertEquals("您还没有填写联系电话", ShadowToast.getTextOfLatestToast());
		RepairTest.setText(activity, R.id.et_complain_commit_mobile, "13800000000");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		assertEquals("您还没有填写留言", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.list("suggestions").size());
		// the title's back closes the form while no view holds focus
		activity.findViewById(R.id.ll_page_title_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraPhotoIsKeptWhenTheFormIsRecreatedMeanwhile() throws Exception {
		// The controller is kept so the form can be recreated. After the helper runs, form.get()
		// returns the new instance, which is why activity is reassigned.
		ActivityController<ElifeComplainActivity> form = Robolectric.buildActivity(ElifeComplainActivity.class).setup();
		ElifeComplainActivity activity = form.get();
		EditText name = activity.findViewById(R.id.et_complain_commit_name);
		TestBackend.awaitVolley(() -> name.length() > 0);
		RepairTest.takePhotoWhileTheFormIsRecreated(form, R.id.gv_complain_add_pic);
		activity = form.get();
		// The camera result arrives with no data Intent. The recreated form must therefore attach
		// the photo from the state it carried across recreation.
		shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, null);
		RepairTest.setText(activity, R.id.et_complain_commit_msg, "楼道灯坏了");
		activity.findViewById(R.id.btn_repair_commit).performClick();
		TestBackend.awaitVolley(activity::isFinishing);
		assertEquals(1, Backend.list("suggestions").getJSONObject(0).getJSONArray("pics").size());
	}

	@Test
	public void samePhotoNameFromTwoFoldersUploadsEachPicture() throws Exception {
		// The two files share a name but lie in different folders, and each is sent from a fresh
		// form.
		for (File photo : RepairTest.sameNamedPhotos()) {
			ElifeComplainActivity activity = openForm();
			RepairTest.pickFromDisk(activity, R.id.gv_complain_add_pic, photo);
			RepairTest.setText(activity, R.id.et_complain_commit_msg, "垃圾没有清运");
			activity.findViewById(R.id.btn_repair_commit).performClick();
			TestBackend.awaitVolley(activity::isFinishing);
		}
		assertEquals(2, RepairTest.uploads().size());
		// The uploaded bytes must differ, so the second picture was not replaced by the first
		// because of its name.
		assertFalse(Arrays.equals(RepairTest.uploads().get(0), RepairTest.uploads().get(1)));
	}

	@Test
	public void historyListsTheComplaintAndShowsItsProgress() {
		ElifeComplainActivity form = openForm();
		RepairTest.setText(form, R.id.et_complain_commit_msg, "夜间施工噪音");
		form.findViewById(R.id.btn_repair_commit).performClick();
		TestBackend.awaitVolley(form::isFinishing);
		// The history link is clicked on the form after it has finished, and the started Intent
		// opens the history list.
		form.findViewById(R.id.ll_complain_title_history).performClick();
		ElifeComplainHistoryListActivity history = Robolectric.buildActivity(ElifeComplainHistoryListActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		ListView list = history.findViewById(R.id.lv_notice_list);
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() == 1);
		// The click passes a real row view, and the resulting Intent builds the detail for that
		// complaint.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ElifeComplainDetailActivity detail = Robolectric.buildActivity(ElifeComplainDetailActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		assertEquals("夜间施工噪音", ((TextView) detail.findViewById(R.id.tv_complain_detail_complain_content)).getText().toString());
		LinearLayout logs = detail.findViewById(R.id.ll_repair_compain_detail_history);
		// The progress log is filled asynchronously and holds one entry for the new complaint.
		TestBackend.awaitVolley(() -> logs.getChildCount() == 1);
		// started without a record, the detail screen opens empty and takes a pull-to-refresh
		ElifeComplainDetailActivity empty = Robolectric.buildActivity(ElifeComplainDetailActivity.class).setup().get();
		((PullToRefreshScrollView) empty.findViewById(R.id.ptrs_repair_complain_detail)).setRefreshing();
	}
}
