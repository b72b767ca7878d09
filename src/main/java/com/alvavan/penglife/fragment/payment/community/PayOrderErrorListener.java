/*
 * When the payment-parameter request fails, clears the confirm fragment's loading indicator and
 * shows a toast; no payment is started.
 */
package com.alvavan.penglife.fragment.payment.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayOrderErrorListener implements Response.ErrorListener {
	final PayCommunityConfirmFragment fragment;

	PayOrderErrorListener(PayCommunityConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideLoading();
		fragment.showToast("");
	}

}
