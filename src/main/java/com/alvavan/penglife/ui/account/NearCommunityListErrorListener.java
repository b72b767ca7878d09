/*
 * Error callback for the nearby-community list request; it hides the loading indicator and shows a
 * generic network-error toast without reading the VolleyError.
 */
package com.alvavan.penglife.ui.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class NearCommunityListErrorListener implements ErrorListener {
	final SelectNearCommunityActivity activity;

	NearCommunityListErrorListener(SelectNearCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");
	}
}
