/*
 * Background service that turns push payloads into locally stored messages. onStartCommand parses
 * the payload from the intent's msg extra and, for a logged-in user, sends type 0 to fetchNotice
 * and type 1 to fetchMessage. Each fetch skips ids already in its local database; otherwise it
 * requests the detail with an id parameter on the queue created in onCreate, stores the result and
 * posts an update event. A notice may also raise a status bar notification. onDestroy cancels and
 * stops the queue.
 */
package com.alvavan.penglife.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.Html;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.alvavan.penglife.R;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.event.PersonMessageUpdateEvent;
import com.alvavan.penglife.event.CommunityNotifyUpdateEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityNotifyMessage;
import com.alvavan.penglife.model.PersonalMessage;
import com.alvavan.penglife.model.PushMessage;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

import java.util.HashMap;
import java.util.Map;

public class MsgService extends Service {

	static final String TAG = MsgService.class.getSimpleName();

	/**
	 * Application context set in onCreate; the DAOs, requests, preferences and notifications use
	 * it.
	 */
	Context context;
	/**
	 * Created in onCreate and stopped in onDestroy; both fetch methods add their requests to it.
	 */
	private RequestQueue requestQueue;

	/**
	 * Does nothing when no user is logged in, and msg types other than 0 and 1 are ignored.
	 */
	private void dispatchPushMessage(PushMessage pushMessage) {
		if (!UserPrefs.isLoggedIn(context)) {
			Logger.d(TAG, "\u7528\u6237\u672a\u767b\u5f55,\u4e0d\u62c9\u53d6\u6d88\u606f!");
			return;
		} else {
			switch (pushMessage.getMsgType()) {
			case 0:
				fetchNotice(pushMessage);
				break;
			case 1:
				fetchMessage(pushMessage);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the notice only if the notify preference is on and the app is not in the foreground,
	 * so a user already inside the app gets no status bar entry.
	 */
	private void showNotification(CommunityNotifyMessage notifyMessage) {
		if (DbInfoPrefs.isNotify(context) && !isAppInForeground(context)) {
			/* 进入消息详情状态栏 */
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			CharSequence title = notifyMessage.getTitle();
			CharSequence content = Html.fromHtml(notifyMessage.getContent())
					.toString();
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon,
					"\u60a8\u6709\u65b0\u7684\u7269\u4e1a\u901a\u77e5", when);

			/*
			 * defaults 使用缺省设置 DEFAULT_ALL ：使用所有默认值，例如声音、震动、闪屏等等
			 * DEFAULT_LIGHTS ：使用默认闪光提示 DEFAULT_SOUND ：使用默认提示声音
			 * DEFAULT_VIBRATE ：使用默认手机震动，需加上 <uses-permission
			 * android:name="android.permission.VIBRATE" /> 权限
			 */
			notification.defaults |= Notification.DEFAULT_ALL;

			// Auto-cancel removes the entry once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.icon = R.drawable.icon;

			Intent intent = new Intent();
			intent.setAction("com.alvavan.penglife.ACTION_NOTIFY_START_DETAIL");
			intent.putExtra("com.alvavan.penglife.MESSAGE_EXTRA_KEY_ID",
					notifyMessage.getMsgId());
			intent.setFlags(3145728);
			// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent, so its extras are
			// replaced by the newest notice's id.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, content,
					contentIntent);
			// A fixed id means a newer notice replaces the earlier one in the status bar instead
			// of stacking beside it.
			notificationManager.notify(31415926,
					notification);
		}
	}
	
	/**
	 * Compares the package of the top activity in the most recent task with this app's package;
	 * only a match counts as foreground.
	 */
	private boolean isAppInForeground(Context context) {
		/* 获取应用程序在前台还是后台 */
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo rti = am.getRunningTasks(2).get(0);
		String topPackageName = rti.topActivity.getPackageName();
		if (context.getPackageName().equals(topPackageName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A duplicate id is only logged. Otherwise both the success and the error path of the detail
	 * request close the DAO once the reply arrives.
	 */
	private void fetchNotice(PushMessage pushMessage) {
		final NotifyDao notifyDao = new NotifyDao(context);
		if (notifyDao.existsByMsgId(pushMessage.getMsgId())) {
			Logger.d(TAG, "\u5df2\u5305\u7269\u4e1a\u901a\u77e5\u6d88\u606f");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", pushMessage.getMsgId());

			GetRequest request = new GetRequest(context,
					"https://api.community.example/?c=notices",
					new Response.Listener() {
						@Override
						public void onResponse(Object response) {
							handleDetailResponse((ApiResponse) response);
						}

						public void handleDetailResponse(ApiResponse apiResponse) {
							switch (apiResponse.getStatus()) {
							case 200:
								Logger.d(TAG, "\u83b7\u53d6\u6d88\u606f\u8be6\u60c5\u6210\u529f");
								CommunityNotifyMessage notifyMessage = JSONObject
										.parseObject(apiResponse.getData(),
												CommunityNotifyMessage.class);
								// The notice is stored and announced before showNotification, so
								// listeners refresh even when no notification ends up being shown.
								notifyDao.insertNotify(notifyMessage);
								BusProvider.getInstance().post(new CommunityNotifyUpdateEvent());
								showNotification(notifyMessage);
								break;
							default:
								break;
							}
							notifyDao.close();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							notifyDao.close();
						}
					}, params);
			requestQueue.add(request);
		}
	}

	/**
	 * Follows the same flow as fetchNotice for personal messages, but closes the DAO right away
	 * when the id is a duplicate.
	 */
	private void fetchMessage(PushMessage pushMessage) {
		final MessageDao messageDao = new MessageDao(context);
		if (messageDao.hasMessage(pushMessage.getMsgId())) {
			Logger.d(TAG, "\u5df2\u5305\u542b\u4e2a\u4eba\u6d88\u606f");
			messageDao.close();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", pushMessage.getMsgId());

			GetRequest request = new GetRequest(context,
					"https://api.community.example/?c=messages", new Response.Listener() {
						@Override
						public void onResponse(Object response) {
							handlePersonalResponse((ApiResponse) response);
						}

						public void handlePersonalResponse(ApiResponse apiResponse) {
							switch (apiResponse.getStatus()) {
							case 200:
								PersonalMessage message = JSONObject.parseObject(
										apiResponse.getData(), PersonalMessage.class);
								/*
								 * 错误消息,跳过
								 */
								if (message.getMsgContent().getAuthorInfo().getUserId()
										.equals(UserPrefs.getUser(context).getUserId())) {
									// A message whose author id equals the logged-in user's id is
									// neither stored nor announced, and the break still reaches
									// the close below.
									Logger.d(TAG, "\u9519\u8bef\u7684\u6d88\u606f,\u4f5c\u8005\u4e3a\u672c\u4eba");
									break;
								}
								message.setIsRead(0);
								messageDao.addMessage(message);
								BusProvider.getInstance().post(
										new PersonMessageUpdateEvent());
								break;
							default:
								break;
							}
							messageDao.close();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							messageDao.close();
						}
					}, params);
			requestQueue.add(request);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service works only through started intents.
		return null;
	}

	@Override
	public void onCreate() {
		Logger.d(TAG, "onCreate");
		context = getApplicationContext();
		// The queue is built on the application context, so it does not hold the service instance.
		requestQueue = Volley.newRequestQueue(context);
	}

	@Override
	public void onDestroy() {
		Logger.d(TAG, "onDestroy");
		// Cancels requests tagged with the context, then stops the queue and drops both
		// references.
		requestQueue.cancelAll(context);
		context = null;
		requestQueue.stop();
		requestQueue = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d(TAG, "onStartCommand");
		// A missing or unparsable msg extra leaves pushMessage null, which is only logged; parse
		// errors are caught here and do not end the service.
		PushMessage pushMessage = null;
		try {
			pushMessage = PushMessage.getPushMessageFromJsonString(intent
					.getStringExtra("msg"));
		} catch (Exception e) {
			Logger.d(TAG, "parse pushMessage error!");
		}
		if (pushMessage == null) {
			Logger.d(TAG, "\u6ca1\u6709PushMessage");
		} else {
			Logger.d(TAG, pushMessage.toString());
			dispatchPushMessage(pushMessage);
		}
		// The restart behaviour comes from the base class's return value.
		return super.onStartCommand(intent, flags, startId);
	}
}
