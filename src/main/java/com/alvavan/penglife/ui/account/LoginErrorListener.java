/*
 * On a failed login request, this hides the loading indicator and shows a toast reporting a
 * network error and asking to retry later.
 */
package com.alvavan.penglife.ui.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginActivity activity;
	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.showToast("网络错误,请稍后重试");	
	}

}
