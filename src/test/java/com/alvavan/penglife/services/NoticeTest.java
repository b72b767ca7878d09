/*
 * Stores one notice directly in the local database through NotifyDao, without the backend, and
 * opens CommunityMessageActivity in two ways. One is the list action followed by clicking the row;
 * the other is the detail action carrying the message id as an extra. The activity shows the list
 * and the detail as pages, and the tests read its currentPage: 0 for the list, 1 for the detail.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.model.CommunityNotifyMessage;
import com.alvavan.penglife.ui.lazyhelp.CommunityMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notices push stored, as a list and one notice, also opened by the notification's action. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * Inserts one notice with id "m1", the id the detail test puts in its extra, closes the DAO
	 * and returns the application context.
	 */
	static Context stored() {
		Context app = RuntimeEnvironment.getApplication();
		CommunityNotifyMessage notify = new CommunityNotifyMessage();
		notify.setMsgId("m1");
		notify.setTitle("停水通知");
		notify.setFrom("物业服务中心");
		notify.setTime("2015-07-01 09:00");
		notify.setContent("周三上午停水");
		NotifyDao dao = new NotifyDao(app);
		dao.insertNotify(notify);
		dao.close();
		return app;
	}

	@Test
	public void listOpensTheNoticeAndMarksItReadAndBackReturnsToTheList() {
		Context app = stored();
		CommunityMessageActivity activity = Robolectric.buildActivity(CommunityMessageActivity.class,
				new Intent("com.alvavan.penglife.ACTION_NOTIFY_START_LIST")).setup().get();
		ListView list = activity.findViewById(R.id.lv_community_notify);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Idling runs the posted switch to the detail page before its content is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("周三上午停水", ((TextView) activity.findViewById(R.id.tv_notify_detail_content)).getText().toString());
		// Opening a notice marks it read, so the database reports no unread notices.
		assertFalse(new NotifyDao(app).hasUnread());
		// Back on the detail page returns to page 0 instead of closing the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, activity.currentPage);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void notificationActionOpensTheNoticeDirectly() {
		Context app = stored();
		Intent intent = new Intent("com.alvavan.penglife.ACTION_NOTIFY_START_DETAIL")
				.putExtra("com.alvavan.penglife.MESSAGE_EXTRA_KEY_ID", "m1");
		// Resolving through the package manager checks the manifest maps this action to the
		// activity, which building it directly would not test.
		assertEquals(CommunityMessageActivity.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		CommunityMessageActivity activity = Robolectric.buildActivity(CommunityMessageActivity.class, intent).setup().get();
		assertEquals("停水通知", ((TextView) activity.findViewById(R.id.tv_notify_detail_title)).getText().toString());
		assertEquals(1, activity.currentPage);
	}
}
