/*
 * Handles a failed logout request by showing a retry toast and hiding the loading indicator; the
 * error itself is not inspected.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogoutErrorListener implements Response.ErrorListener {

	final SettingActivity activity;

	LogoutErrorListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast("请求失败,请稍后重试!");

		activity.dismissLoading();
	}
}
