/*
 * Handles a failed birthday-update request: calls dismissLoading on the ModifyBirthdayActivity it
 * was built with, then shows a fixed network-error toast.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyBirthdayErrorListener implements Response.ErrorListener {

	final ModifyBirthdayActivity activity;
	
	ModifyBirthdayErrorListener(ModifyBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
