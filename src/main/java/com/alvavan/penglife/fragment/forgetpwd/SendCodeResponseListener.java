/*
 * Handles the first send reply: statuses 200 and 202 record the send time and move to the code
 * step. Status 402 shows the server message but still moves on, and other statuses only show the
 * message.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;

class SendCodeResponseListener implements Response.Listener {
	final ForgetCheckPhoneNumFragment fragment;
	final String phone;

	SendCodeResponseListener(ForgetCheckPhoneNumFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onResponse(Object result) {
		handleResponse((ApiResponse) result);
	}

	public void handleResponse(ApiResponse resp) {
		// Set before the status check, so even a refused number replaces activity.phone.
		fragment.activity.phone = phone;
		switch (resp.getStatus()) {
		case 200:
			fragment.showToast("验证码已发送");
			DbInfoPrefs.updateLastSmsTime(fragment.context);
			fragment.goToSecurityCode();
			break;
		case 202:
			fragment.showToast("验证码已发送");
			DbInfoPrefs.updateLastSmsTime(fragment.context);
			fragment.goToSecurityCode();
			break;
		case 402:
			fragment.showToast(resp.getMessage());
			// No send time is recorded here, so the next step's countdown follows whatever send
			// time was stored before.
			fragment.goToSecurityCode();
			break;
		default:
			fragment.showToast(resp.getMessage());
			break;
		}
		fragment.hideLoading();
	}
}
