/*
 * Fetches the latest version details and decides whether to offer an upgrade. onReceive stores the
 * action and context and queues a GET, and UpdateResponseListener parses the reply and calls
 * checkUpdate. With the CheckUpdate action, the dialog appears whenever a newer version exists,
 * and a toast appears otherwise. Any other action shows the dialog at most once a day and is
 * silent otherwise. The dialog buttons reach back into context and action through
 * UpdateConfirmListener and UpdateCancelListener.
 */
package com.alvavan.penglife.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.AppUpdateInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.Logger;

import java.util.HashMap;

public class CheckAppUpdateReceiver extends BroadcastReceiver  {
	protected static final String TAG = CheckAppUpdateReceiver.class.getSimpleName();
	RequestQueue requestQueue;
	Context context;
	/**
	 * Kept so checkUpdate and the listeners can tell the CheckUpdate action apart from the others
	 * long after onReceive returns.
	 */
	String action;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		requestQueue = Volley.newRequestQueue(this.context);
		action = intent.getAction();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "202");
		GetRequest gr = new GetRequest(this.context, "http://api.service.example/?c=versions", 
				new UpdateResponseListener(this), new UpdateErrorListener(this), params);
		requestQueue.add(gr);
	}
	/**
	 * Compares integer version codes, and an equal code counts as current. For example, server 12
	 * against installed 12 offers nothing, while 13 against 12 offers the upgrade.
	 */
	final void checkUpdate(AppUpdateInfo versionInfo) {
		if (versionInfo.getVersionCode() <= AppUtils.getVersionCode(this.context)) {
			if(this.action.equals("com.alvavan.penglife.CheckUpdate")) {
				Toast.makeText(this.context, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (this.action.equals("com.alvavan.penglife.CheckUpdate")) {
				showUpdateDialog(versionInfo);
			} else {
				// This timestamp is written by UpdateCancelListener when the user declines under
				// the CheckUpdate.No action. A decline at noon yesterday and a check one minute
				// past noon today pass the test below.
				long lastTipsTime = DbInfoPrefs.getLastTipsAppUpdate(context);
				// remind again at most once a day
				if (System.currentTimeMillis() - lastTipsTime > 86400000L) {
					showUpdateDialog(versionInfo);
				} else {
					Logger.d(TAG, "有新版本,但未到提醒时间");
				}
			}
		}
	}
	
	private void showUpdateDialog(AppUpdateInfo versionInfo) {
		String msg = "发布时间:" + versionInfo.getVersionTime()
				+ "\n版本大小:" + versionInfo.getVersionSize() 
				+ "\n\n" + versionInfo.getVersionIntroduce();
		AlertDialog alertDialog = new AlertDialog.Builder(context)
		.setTitle("发现新版本:" + versionInfo.getVersionName())
		.setMessage(msg)
		.setPositiveButton("现在升级", new UpdateConfirmListener(this, versionInfo) )
		.setNegativeButton("稍后升级", new UpdateCancelListener(this))
		.create();
		// Raised as a system alert because the receiver's context cannot host an ordinary dialog
		// window.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.show();
	}
}
