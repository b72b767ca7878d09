/*
 * Handles the payment info response for an order. On status 200 it parses PayParams and, by pay
 * type, starts Alipay with the callback URL or UnionPay with the transaction number. If the needed
 * field is empty, it shows a toast instead. Other statuses show the server's message, and the
 * loading view is hidden at the end.
 */
package com.alvavan.penglife.ui.lovelife;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.PayParams;
import com.alvavan.penglife.model.PaymentOrder;

class PayOrderListener implements Response.Listener {

	final TuanActivity activity;
	final int payType;
	final PaymentOrder payOrder;

	PayOrderListener(TuanActivity activity, int payType, PaymentOrder order) {
		this.activity = activity;
		this.payType = payType;
		this.payOrder = order;
	}

	@Override
	public void onResponse(Object response) {
		handlePayResponse((ApiResponse) response);
	}

	public void handlePayResponse(ApiResponse response) {
		switch (response.getStatus()) {
			case 200:
				PayParams params = JSONObject.parseObject(response.getData(), PayParams.class);
				// Pay types other than 1 and 2 start nothing.
				switch (payType) {
					case 1://alipay
						if (TextUtils.isEmpty(params.getAlipayCallBackUrl())) {
							activity.showToast("");
						} else {
							activity.startAlipay(payOrder, params.getAlipayCallBackUrl());
						}
						break;
					case 2://union pay
						if (TextUtils.isEmpty(params.getUnionTn())) {
							activity.showToast("");
						} else {
							activity.payByUnionPay(params.getUnionTn());
						}
						break;
				}
				break;
			default:
				activity.showToast(response.getMessage());
				break;
		}
		activity.dismissLoading();
	}
}
