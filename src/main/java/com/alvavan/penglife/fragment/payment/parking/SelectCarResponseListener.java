/*
 * Handles the house-list reply for the select-car fragment. On status 200 it parses
 * BuildingListResult, stores its list in the fragment and builds the address picker, which also
 * selects the first house.
 */
package com.alvavan.penglife.fragment.payment.parking;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildingListResult;

class SelectCarResponseListener implements Response.Listener<ApiResponse>{
	
	final PayParkingSelectCarFragment fragment;
	
	SelectCarResponseListener(PayParkingSelectCarFragment fragment){
		this.fragment = fragment;
	}
	
	public void handleResponse(ApiResponse response){
		switch(response.getStatus()){
		case 200:
			BuildingListResult result = JSONObject.parseObject(response.getData(), BuildingListResult.class);
			fragment.houses = result.getList();
			fragment.buildAddressItems();
			break;
		// Other statuses show nothing, and loading is hidden on every path.
		default:
			break;
		}
		fragment.hideLoading();
	}
	
	@Override
	public void onResponse(ApiResponse r) {
		handleResponse(r);
	}
}
