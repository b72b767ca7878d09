/*
 * Handles a failed pay-parameter request from the confirm fragment by hiding its loading indicator
 * and showing a toast.
 */
package com.alvavan.penglife.fragment.payment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayConfirmErrorListener implements Response.ErrorListener{
	
	final PayParkingConfirmFragment fragment;
	
	PayConfirmErrorListener(PayParkingConfirmFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError e) {
		fragment.hideLoading();
		fragment.showToast("");
	}
	
}
