/*
 * When the version request fails, the CheckUpdate action gets the same up-to-date toast as a real
 * version match, other actions stay silent, and the queue is then cancelled and stopped.
 */
package com.alvavan.penglife.receiver;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class UpdateErrorListener implements Response.ErrorListener {
	final CheckAppUpdateReceiver receiver;

	UpdateErrorListener(CheckAppUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		Logger.d(CheckAppUpdateReceiver.TAG, "获取版本详情失败,重新获取");
		if (receiver.action.equals("com.alvavan.penglife.CheckUpdate")) {
			Toast.makeText(receiver.context, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
		}
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
	}
}
