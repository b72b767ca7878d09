/*
 * Parses the bind reply string into an ApiResponse and records in the push preferences whether
 * binding succeeded. It then cancels and stops the receiver's request queue.
 */
package com.alvavan.penglife.receiver;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.PushPrefs;

class PushBindResponseListener implements Response.Listener {
	final PushBindUserReceiver receiver;

	PushBindResponseListener(PushBindUserReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * 处理绑定结果
	 */
	public void handleBindResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response,
				ApiResponse.class);
		// Only status 200 sets the bind flag to true; every other status writes false, which
		// overwrites an earlier success.
		switch (apiResponse.getStatus()) {
		case 200:
			Logger.d(PushBindUserReceiver.TAG, "\u7ed1\u5b9a\u6210\u529f");
			PushPrefs.setBindFlag(receiver.context, true);
			break;
		default:
			PushPrefs.setBindFlag(receiver.context, false);
			break;
		}
		/* 停止请求队列 */
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
	}

	@Override
	public void onResponse(Object response) {
		handleBindResponse((String) response);
	}
}
