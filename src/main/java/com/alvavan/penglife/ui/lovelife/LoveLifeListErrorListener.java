/*
 * Handles a failed store list request by showing a toast, redrawing the list through message 0,
 * hiding the loading view and clearing the loading flag.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoveLifeListErrorListener implements Response.ErrorListener {

	final LoveLifeActivity activity;

	LoveLifeListErrorListener(LoveLifeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast("");

		activity.handler.sendEmptyMessage(0);
		activity.dismissLoading();
		// Without this reset the adapter would never request another page.
		activity.loading = false;
	}
}
