/*
 * Turns the version reply into a decision. On status 200 it parses the data into AppUpdateInfo and
 * passes it to checkUpdate. A parse failure or any other status is treated as having no update, so
 * the up-to-date toast appears only for the CheckUpdate action. The queue is cancelled and stopped
 * after every reply.
 */
package com.alvavan.penglife.receiver;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.AppUpdateInfo;
import com.alvavan.penglife.util.Logger;

class UpdateResponseListener implements Response.Listener<ApiResponse> {
	final CheckAppUpdateReceiver receiver;

	UpdateResponseListener(CheckAppUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(ApiResponse r) {
		handleUpdateResponse(r);
	}

	public void handleUpdateResponse(ApiResponse ar) {
		switch (ar.getStatus()) {
		case 200:
			// The try also wraps checkUpdate, so an exception while comparing versions or showing
			// the dialog lands in the same toast path as a bad payload.
			try {
				AppUpdateInfo versionInfo = JSONObject.parseObject(ar.getData(),
						AppUpdateInfo.class);

				receiver.checkUpdate(versionInfo);
			} catch (Exception e) {
				Logger.d(CheckAppUpdateReceiver.TAG, "parse update info error!");
				if (receiver.action.equals("com.alvavan.penglife.CheckUpdate")) {
					Toast.makeText(receiver.context, "当前版本已是最新版本",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			if (receiver.action.equals("com.alvavan.penglife.CheckUpdate")) {
				Toast.makeText(receiver.context, "当前版本已是最新版本",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// The queue is stopped but not nulled, unlike in the auto-login listeners.
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
	}
}
