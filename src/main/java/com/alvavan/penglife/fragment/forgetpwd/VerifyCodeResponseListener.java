/*
 * Handles the verification reply, parsed from raw JSON text: status 200 moves on to the password
 * fragment, and anything else shows the server's message. The loading indicator closes either way.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;

class VerifyCodeResponseListener implements Response.Listener {
	final ForgetCheckSecurityFragment fragment;
	
	VerifyCodeResponseListener(ForgetCheckSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		handleResponse((String) result);
	}
	
	public void handleResponse(String result) {
		ApiResponse resp = JSONObject.parseObject(result, ApiResponse.class);
		switch (resp.getStatus()) {
		case 200:
			// No back-stack entry is added, so the code fragment is destroyed and its onDestroy
			// stops the countdown.
			fragment.activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_forget_root, new ForgetSetPwdFragment()).commitAllowingStateLoss();
			break;
		default:
			fragment.showToast(resp.getMessage());
			break;
		}
		fragment.hideLoading();
	}
}
