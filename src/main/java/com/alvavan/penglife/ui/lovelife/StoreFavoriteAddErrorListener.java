/*
 * Handles a failed add-favorite request by showing a toast only, leaving isFavorite and the icon
 * as they were.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StoreFavoriteAddErrorListener implements Response.ErrorListener {

	final StoreIndexActivity activity;

	StoreFavoriteAddErrorListener(StoreIndexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast("");
	}
}
