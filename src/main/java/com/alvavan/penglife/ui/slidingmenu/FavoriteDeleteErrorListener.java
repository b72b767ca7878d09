/*
 * Closes the loading dialog when a favourite's delete request fails; the community stays listed
 * and ticked, so the next press of delete sends it again.
 */
package com.alvavan.penglife.ui.slidingmenu;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Removing a favourite failed: the loading dialog goes. */
class FavoriteDeleteErrorListener implements Response.ErrorListener {

	final FavoriteCommunityActivity activity;

	FavoriteDeleteErrorListener(FavoriteCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
	}
}
