/*
 * When the months request fails, clears the select-house fragment's loading indicator and shows a
 * toast, leaving its house list untouched.
 */
package com.alvavan.penglife.fragment.payment.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MonthsErrorListener implements Response.ErrorListener {
	final PayCommunitySelectHouseFragment fragment;

	MonthsErrorListener(PayCommunitySelectHouseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideLoading();
		fragment.showToast("");
	}

}
