/*
 * Handles a failed payment info request from requestPayInfo by hiding the loading view it showed
 * and displaying a toast.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayOrderErrorListener implements Response.ErrorListener {

	final TuanActivity activity;

	PayOrderErrorListener(TuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("");
	}
}
