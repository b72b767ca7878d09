/*
 * Handles the pay-parameter reply for the confirm fragment. On status 200 it reads PayParams and,
 * based on the fragment's payType, starts Alipay with the callback URL or UnionPay with the
 * transaction number. If that value is empty, it shows a toast instead.
 */
package com.alvavan.penglife.fragment.payment.parking;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.PayParams;

class PayConfirmResponseListener implements Response.Listener<ApiResponse>{
	
	final PayParkingConfirmFragment fragment;
	
	PayConfirmResponseListener(PayParkingConfirmFragment fragment){
		this.fragment = fragment;
	}
	
	public void handleResponse(ApiResponse response){
		switch(response.getStatus()){
		case 200:
			PayParams params = JSONObject.parseObject(response.getData(), PayParams.class);
			// A payType other than 1 or 2 starts no payment, and loading is still hidden below.
			switch(fragment.payType){
			case 1:
				if(TextUtils.isEmpty(params.getAlipayCallBackUrl())){
					fragment.showToast("");
				}else{
					fragment.startAlipay(params.getAlipayCallBackUrl());
				}
				break;
			case 2:
				if(TextUtils.isEmpty(params.getUnionTn())){
					fragment.showToast("");
				}else{
					fragment.startUnionPay(params.getUnionTn());
				}
				break;
			}
			break;
		default:
			fragment.showToast(response.getMessage());
			break;
		}
		fragment.hideLoading();
	}
	
	@Override
	public void onResponse(ApiResponse r) {
		handleResponse(r);
	}
}
