/*
 * Handles the city-list reply. On status 200 it parses the data into CityInfo objects, stores them
 * through the activity's DAO, and signals the handler to rebuild the list. Any other status shows
 * the server's message instead.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CityInfo;

import java.util.List;

class CityListResponseListener implements Response.Listener<ApiResponse> {
    final SelectCityActivity activity;
    CityListResponseListener(SelectCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(ApiResponse response) {
		switch (response.getStatus()) {
		case 200:
			List<CityInfo> cities = JSONObject.parseArray(response.getData(), CityInfo.class);
			activity.cityDao.insertCities(cities);
			
			// Message 0 is the code CityCursorHandler acts on, and it is sent after the insert so
			// the table it reads is already filled.
			activity.handler.sendEmptyMessage(0);
			
			SharedPreferences sf = activity.getSharedPreferences("db_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();
			// The refresh time goes into the db_info preferences, and only on success.
			editor.putLong("cityLastTime", System.currentTimeMillis());
			editor.commit();
			
			break;

		default:
			activity.showToast(response.getMessage());
			break;
		}
		// Loading is dismissed on every path.
		activity.dismissLoading();
	}

}
