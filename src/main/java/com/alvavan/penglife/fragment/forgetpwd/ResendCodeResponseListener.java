/*
 * Handles the resend reply: status 200 or 202 records the send time and restarts the countdown
 * from it, and any other status shows the server's message.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;

class ResendCodeResponseListener implements Response.Listener {
	final ForgetCheckSecurityFragment fragment;
	
	ResendCodeResponseListener(ForgetCheckSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		// The cast expects the request to deliver an ApiResponse object, not raw text.
		handleResponse((ApiResponse) result);
	}
	
	public void handleResponse(ApiResponse resp) {
		switch (resp.getStatus()) {
			case 200:
				fragment.showToast("验证码已发送");
				DbInfoPrefs.updateLastSmsTime(fragment.context);
				fragment.restoreCountdown();
				break;
			case 202:
				fragment.showToast("验证码已发送");
				DbInfoPrefs.updateLastSmsTime(fragment.context);
				fragment.restoreCountdown();
				break;
			default:
				fragment.showToast(resp.getMessage());
				break;
		}
		// Runs for every status, so the loading indicator always closes.
		fragment.hideLoading();
	}
}
