/*
 * Handles the order-creation response, which arrives as a raw JSON string and is parsed into an
 * ApiResponse here. On status 200 it stores the parsed PropertyOrder on the activity, adds the
 * confirm fragment into the rl_parking container and hides the select-house fragment; any other
 * status toasts the server message.
 */
package com.alvavan.penglife.fragment.payment.community;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.PropertyOrder;

class OrderCreatedListener implements Response.Listener<String> {
	final PayCommunitySelectHouseFragment fragment;

	OrderCreatedListener(PayCommunitySelectHouseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String orderJSON) {
		onOrderCreated(orderJSON);
	}

	public void onOrderCreated(String orderJSON) {
		ApiResponse response = JSONObject.parseObject(orderJSON,
				ApiResponse.class);
		switch (response.getStatus()) {
		case 200:
			// The confirm fragment reads activity.order to fill its views, so the order is stored
			// before that fragment is added.
			fragment.activity.order = JSONObject.parseObject(
					response.getData(), PropertyOrder.class);
			// The select-house fragment is hidden, not replaced, so it keeps its selection; its
			// onHiddenChanged sets payStep back to 0 when it is shown again.
			fragment.activity
					.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.rl_parking, fragment.activity.confirmFragment)
					.hide(fragment.activity.selectHouseFragment).commit();
			break;
		default:
			fragment.showToast(response.getMessage());
			break;
		}
		fragment.hideLoading();
	}
}
