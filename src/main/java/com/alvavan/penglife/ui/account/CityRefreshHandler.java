/*
 * Redraws the search result list on the main thread for any message, whatever its code.
 */
package com.alvavan.penglife.ui.account;

import android.os.Handler;
import android.os.Message;

class CityRefreshHandler extends Handler {
    final SearchCityActivity activity;
	CityRefreshHandler(SearchCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.cityAdapter.notifyDataSetChanged();
	}

}
