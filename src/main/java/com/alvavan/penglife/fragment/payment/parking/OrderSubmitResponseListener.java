/*
 * Parses the order-submit reply into an ApiResponse. On status 200 it stores the returned
 * ParkingBill as the activity's order, then shows the confirm fragment while hiding the select-car
 * fragment. Any other status shows the server's message as a toast.
 */
package com.alvavan.penglife.fragment.payment.parking;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.ParkingBill;

class OrderSubmitResponseListener implements Response.Listener<String>{
	
	final PayParkingSelectCarFragment fragment;
	
	OrderSubmitResponseListener(PayParkingSelectCarFragment fragment){
		this.fragment = fragment;
	}
	
	public void handleResponse(String s){
		ApiResponse response = JSONObject.parseObject(s, ApiResponse.class);
		switch(response.getStatus()){
		case 200:
			fragment.activity.order = JSONObject.parseObject(response.getData(), ParkingBill.class);
			// Add plus hide keeps the select-car fragment and its selections in the fragment
			// manager instead of removing it.
			fragment.activity.getSupportFragmentManager().beginTransaction().add(R.id.rl_parking, fragment.activity.confirmFragment).hide(fragment.activity.selectCarFragment).commit();
			break;
		default:
			fragment.showToast(response.getMessage());
			break;
		}
		// Loading is hidden on both branches.
		fragment.hideLoading();
	}
	
	@Override
	public void onResponse(String r) {
		handleResponse(r);
	}
}
