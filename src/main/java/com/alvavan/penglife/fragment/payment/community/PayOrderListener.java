/*
 * Handles the payment-parameter response for the confirm fragment. On status 200 it parses
 * PayParams and acts on the fragment's payType. Type 1 starts Alipay with the callback URL and
 * type 2 starts UnionPay with the transaction number, each only when that value is non-empty. Any
 * other status toasts the server message.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.PayParams;

class PayOrderListener implements Response.Listener<ApiResponse> {
	final PayCommunityConfirmFragment fragment;

	PayOrderListener(PayCommunityConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		handleOrderResponse (response);
	}

	public void handleOrderResponse(ApiResponse response) {
		switch (response.getStatus()) {
		case 200:
			PayParams params = JSONObject.parseObject(response.getData(),
					PayParams.class);
			// Any payType other than 1 or 2, such as the starting value 0, starts no payment.
			switch (fragment.payType) {
			case 1:
				if (TextUtils.isEmpty(params.getAlipayCallBackUrl())) {
					fragment.showToast("");
				} else {
					fragment.requestAlipayPay(params.getAlipayCallBackUrl());
				}
				break;
			case 2:
				if (TextUtils.isEmpty(params.getUnionTn())) {
					fragment.showToast("");
				} else {
					fragment.payByUnionPay(params.getUnionTn());
				}
				break;
			}
			break;
		default:
			fragment.showToast(response.getMessage());
			break;
		}
		// Loading is hidden once dispatch is done; an Alipay payment goes on running on its own
		// thread after this.
		fragment.hideLoading();
	}
}
