/*
 * Handles a failed qq-update request: calls dismissLoading on its ModifyQQActivity, then shows a
 * fixed network-error toast.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyQQErrorListener implements Response.ErrorListener {

	final ModifyQQActivity activity;
	
	ModifyQQErrorListener(ModifyQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
