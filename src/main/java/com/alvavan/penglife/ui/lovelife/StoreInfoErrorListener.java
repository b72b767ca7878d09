package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StoreInfoErrorListener implements Response.ErrorListener {

	final StoreIndexActivity activity;

	StoreInfoErrorListener(StoreIndexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast("");
	}
}
