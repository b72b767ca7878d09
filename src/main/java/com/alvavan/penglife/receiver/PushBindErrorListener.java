/*
 * When the push-bind request fails, broadcasts the bind action again with the same remote id and
 * an attempt count one higher, then cancels and stops the receiver's request queue.
 */
package com.alvavan.penglife.receiver;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class PushBindErrorListener implements Response.ErrorListener {
	final PushBindUserReceiver receiver;
	final String remoteId;
	final int requestCount;

	PushBindErrorListener(PushBindUserReceiver receiver, String remoteId,
			int reqCount) {
		this.receiver = receiver;
		this.remoteId = remoteId;
		this.requestCount = reqCount;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.d(PushBindUserReceiver.TAG, "\u7ed1\u5b9a\u5931\u8d25,\u91cd\u65b0\u7ed1\u5b9a");
		Intent intent = new Intent();
		intent.setAction("com.alvavan.penglife.PUSH_BIND");
		intent.putExtra("RemoteId", remoteId);
		// The count travels in the broadcast, so each retry carries one more than the request that
		// failed; for example, a failure at 2 sends 3.
		intent.putExtra("requestCount", requestCount + 1);
		receiver.context.sendBroadcast(intent);
		/* 停止请求队列 */
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
	}
}
