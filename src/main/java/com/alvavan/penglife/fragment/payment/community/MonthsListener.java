/*
 * Handles the months response for the select-house fragment. On status 200 it parses the data as a
 * building list, stores it as the fragment's houses and rebuilds the house labels; any other
 * status toasts the server message.
 */
package com.alvavan.penglife.fragment.payment.community;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildingListResult;

class MonthsListener implements Response.Listener<ApiResponse> {
	final PayCommunitySelectHouseFragment fragment;

	MonthsListener(PayCommunitySelectHouseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		handleMonthsResponse(response);
	}

	public void handleMonthsResponse(ApiResponse response) {
		switch (response.getStatus()) {
		case 200:
			BuildingListResult result = JSONObject.parseObject(
					response.getData(), BuildingListResult.class);
			fragment.houses = result.getList();
			fragment.buildHouseLabels();
			break;
		default:
			fragment.showToast(response.getMessage());
			break;
		}
		// Loading is hidden after either branch, so the spinner that loadMonths started is cleared
		// once a response arrives.
		fragment.hideLoading();
	}
}
