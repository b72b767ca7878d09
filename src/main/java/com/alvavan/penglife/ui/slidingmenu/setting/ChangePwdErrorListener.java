/*
 * Handles a failed password-change request: it hides the loading indicator and shows a generic
 * network-error toast without reading the error.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangePwdErrorListener implements Response.ErrorListener {

	final ModifyPwdActivity activity;

	ChangePwdErrorListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();

		activity.showToast("网络错误,请稍后重试");
	}
}
