/*
 * Volley error callback for the first code request: closes the loading indicator and shows a
 * network-error toast, staying on the phone step.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendCodeErrorListener implements Response.ErrorListener {
	final ForgetCheckPhoneNumFragment fragment;
	
	SendCodeErrorListener(ForgetCheckPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideLoading();
		fragment.showToast("网络错误,请稍后重试");
	}
}
