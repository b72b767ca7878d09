/*
 * Handles a failed intro-update request: calls dismissLoading on its ModifyIntroActivity, then
 * shows a fixed network-error toast.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyIntroErrorListener implements Response.ErrorListener {

	final ModifyIntroActivity activity;
	
	ModifyIntroErrorListener(ModifyIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
