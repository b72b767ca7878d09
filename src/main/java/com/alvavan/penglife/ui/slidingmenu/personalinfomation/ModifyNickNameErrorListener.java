/*
 * Handles a failed nickname-update request: calls dismissLoading on its ModifyNickNameActivity,
 * then shows a fixed network-error toast.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyNickNameErrorListener implements Response.ErrorListener {

	final ModifyNickNameActivity activity;
	
	ModifyNickNameErrorListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
