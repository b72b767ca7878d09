/*
 * Handles a failed order-submit request from the select-car fragment by hiding its loading
 * indicator and showing a toast.
 */
package com.alvavan.penglife.fragment.payment.parking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderSubmitErrorListener implements Response.ErrorListener{
	
	final PayParkingSelectCarFragment fragment;
	
	OrderSubmitErrorListener(PayParkingSelectCarFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError e) {
		fragment.hideLoading();
		fragment.showToast("");
	}
	
}
