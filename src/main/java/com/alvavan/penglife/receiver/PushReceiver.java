/*
 * Receives JPush broadcasts and dispatches them by action. A new registration id is saved and, if
 * a user is logged in, passed on in the PUSH_BIND broadcast that PushBindUserReceiver handles.
 * Custom messages are forwarded to MsgService. Notification, open, rich-push and connection events
 * are only logged, as are unknown actions. Every broadcast's extras are dumped to the log before
 * dispatch.
 */
package com.alvavan.penglife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alvavan.penglife.service.MsgService;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.PushPrefs;
import com.alvavan.penglife.util.UserPrefs;

import java.util.Iterator;
import java.util.Set;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = PushReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// dumpExtras runs before any branch and calls keySet on the bundle, so every incoming
		// broadcast is assumed to carry extras.
		Logger.d(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.d(TAG, "[PushReceiver] 接收Registration Id : " + regId);
			PushPrefs.saveRegistrationId(context, regId);
			// With no user logged in the id is only saved; AutoLoginSuccessListener reads it back
			// after a later login and sends the same bind broadcast.
			if(UserPrefs.isLoggedIn(context)) {
				Intent pushBind = new Intent();
				pushBind.setAction("com.alvavan.penglife.PUSH_BIND");
				pushBind.putExtra("RemoteId", regId);
				pushBind.putExtra("requestCount", 0);
				context.sendBroadcast(pushBind);
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String push = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Logger.d(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + push);
			forwardMessage(context, push);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.d(TAG, "[PushReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.d(TAG, "[PushReceiver] 接收到推送下来的通知的ID: " + notificationId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.d(TAG, "[PushReceiver] 用户点击打开了通知");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.d(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Logger.info(TAG, "[PushReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Logger.d(TAG, "[PushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String dumpExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();
		Iterator<String> it = keys.iterator();

		while (it.hasNext()) {
			String key = it.next();
			// The notification id and the connection flag are stored as int and boolean, and
			// Bundle.getString returns null for such keys, so they are read with typed getters;
			// every other key is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void forwardMessage(Context context, String msg) {
		Intent intent = new Intent(context, MsgService.class);
		intent.putExtra("msg", msg);
		// The payload travels as the msg extra; startService delivers the intent whether or not
		// the service is already running.
		context.startService(intent);
	}
}
