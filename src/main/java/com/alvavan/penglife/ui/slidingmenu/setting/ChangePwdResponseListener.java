/*
 * Handles the server's reply to a password change. On status 200 it saves the new password hash in
 * the stored user, shows a toast, records an event and closes the screen. Any other status shows
 * the server's message. Loading is dismissed in both cases.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.util.UserPrefs;

class ChangePwdResponseListener implements Response.Listener {

	/**
	 * Hash computed in ModifyPwdActivity; it is stored locally only after the server has accepted
	 * the change.
	 */
	final String newPwdHash;

	final ModifyPwdActivity modifyPwdActivity;

	ChangePwdResponseListener(ModifyPwdActivity activity, String newPwdHash) {
		this.modifyPwdActivity = activity;
		this.newPwdHash = newPwdHash;
	}

	@Override
	public void onResponse(Object response) {
		ApiResponse retInfo = JSONObject.parseObject((String) response, ApiResponse.class);
		switch (retInfo.getStatus()) {
		case 200:

			UserInfo user = UserPrefs.getUser(modifyPwdActivity.context);
			user.setPwd(newPwdHash);
			UserPrefs.saveUser(modifyPwdActivity.context, user, false);

			modifyPwdActivity.showToast("密码修改成功");

			modifyPwdActivity.recordEvent("A01503");

			modifyPwdActivity.finish();
			break;
		default:

			modifyPwdActivity.showToast(retInfo.getMessage());
			break;
		}

		// Runs after both branches, including the success branch that has already called finish.
		modifyPwdActivity.dismissLoading();
	}
}
