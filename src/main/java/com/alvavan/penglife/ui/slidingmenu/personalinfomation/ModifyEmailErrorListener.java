/*
 * Handles a failed email-update request: calls dismissLoading on its ModifyEmailActivity, then
 * shows a fixed network-error toast.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyEmailErrorListener implements Response.ErrorListener {

	final ModifyEmailActivity activity;
	
	ModifyEmailErrorListener(ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
