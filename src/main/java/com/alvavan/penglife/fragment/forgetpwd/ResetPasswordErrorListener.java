/*
 * Volley error callback for the password reset: closes the loading indicator and shows a
 * network-error toast, leaving the page open for another try.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetPasswordErrorListener implements Response.ErrorListener {
	final ForgetSetPwdFragment fragment;
	
	ResetPasswordErrorListener(ForgetSetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideLoading();
		fragment.showToast("网络错误,请稍后重试");
	}
}
