/*
 * When loading the user's own posts fails, marks that load finished and logs the failure, so the
 * receiver's all-loaded check is not left waiting on it.
 */
package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class MyPostsErrorListener implements Response.ErrorListener {
	final GetUserPostsInfoReceiver receiver;

	MyPostsErrorListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		receiver.myArticlesLoaded = true;
		Logger.error(GetUserPostsInfoReceiver.TAG, "\u5e16\u5b50\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		receiver.checkAllLoaded();
	}
}
