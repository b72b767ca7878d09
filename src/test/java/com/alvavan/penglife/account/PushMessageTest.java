/*
 * Plays the push path twice, once with msgType 0 (a notice) and once with msgType 1 (a personal
 * message). Each push sends a custom-message broadcast, then the MsgService start the receiver
 * asks for, then waits for the fetched item to be stored. The test subscribes to both update
 * events and counts them. It also checks that the notice produced a system notification while a
 * launcher is the top activity.
 */
package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.event.PersonMessageUpdateEvent;
import com.alvavan.penglife.event.CommunityNotifyUpdateEvent;
import com.alvavan.penglife.service.MsgService;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import backend.Backend;

/** A pushed notice and a pushed personal message are fetched over https and stored. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	/**
	 * Counts both update events together; 2 means each push posted one.
	 */
	public int events;

	@Subscribe
	public void onNotice(CommunityNotifyUpdateEvent e) {
		events++;
	}

	@Subscribe
	public void onMessage(PersonMessageUpdateEvent e) {
		events++;
	}

	/** Plays the push service: the custom-message broadcast, then the service start the receiver asked for. */
	private static void push(Application app, String json) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
		// Idling delivers the broadcast to the receiver, which asks for MsgService.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MsgService.class.getName(), start.getComponent().getClassName());
		// The requested service is not run by itself here, so the test creates it and delivers the
		// start command.
		Robolectric.buildService(MsgService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void noticeAndMessageAreStoredAndTheNoticeNotified() {
		TestBackend.start();
		Backend.reset();
		Application app = RuntimeEnvironment.getApplication();
		TestBackend.login("13800000000");
		// Puts a launcher at the top of the task list, as when the app is in the background.
		SessionReceiversTest.topActivity(app, new ComponentName("com.android.launcher", "Launcher"));
		BusProvider.getInstance().register(this);
		try {
			push(app, "{\"msgId\":\"n1\",\"msgType\":0,\"msgContent\":\"\"}");
			NotifyDao notices = new NotifyDao(app);
			TestBackend.awaitVolley(() -> notices.existsByMsgId("n1"));
			push(app, "{\"msgId\":\"m1\",\"msgType\":1,\"msgContent\":\"\"}");
			MessageDao messages = new MessageDao(app);
			TestBackend.awaitVolley(() -> messages.hasMessage("m1"));
			assertEquals(2, events);
			Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(31415926);
			assertNotNull(n);
			assertEquals("停水通知", shadowOf(n).getContentTitle().toString());
			assertTrue(shadowOf(n).getContentText().toString().contains("停水"));
		} finally {
			BusProvider.getInstance().unregister(this);
		}
	}
}
