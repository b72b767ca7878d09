package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

/**
 * Error path for one of the loads: it marks favoriteArticlesLoaded so that checkAllLoaded can still
 * complete without this data.
 */
class FavoritePostsErrorListener implements Response.ErrorListener {
	final GetUserPostsInfoReceiver receiver;

	FavoritePostsErrorListener(GetUserPostsInfoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs; stored type 2 posts and the follow count stay as they were.
		Logger.error(GetUserPostsInfoReceiver.TAG, "\u5e16\u5b50\u6536\u85cf\u6570\u636e\u52a0\u8f7d\u5931\u8d25!");
		// The flag must be set before checkAllLoaded, or that check would still see this load as
		// pending.
		receiver.favoriteArticlesLoaded = true;
		receiver.checkAllLoaded();
	}
}
