/*
 * Handles a failed comment load by marking that load finished anyway, so the receiver's
 * checkAllLoaded can still complete once the other loads end.
 */
package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class CommentsErrorListener implements Response.ErrorListener {
	final GetUserPostsInfoReceiver receiver;

	CommentsErrorListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The flag is set before the check so that the check sees this load as ended.
		receiver.commentsLoaded = true;
		Logger.error(GetUserPostsInfoReceiver.TAG, "\u8bc4\u8bba\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		receiver.checkAllLoaded();
	}
}
