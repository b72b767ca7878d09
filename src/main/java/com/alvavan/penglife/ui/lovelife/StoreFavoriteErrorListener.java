/*
 * Handles a failed favorite status query by doing nothing, so isFavorite and the icon keep their
 * current state.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StoreFavoriteErrorListener implements Response.ErrorListener {

	final StoreIndexActivity activity;

	StoreFavoriteErrorListener(StoreIndexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
