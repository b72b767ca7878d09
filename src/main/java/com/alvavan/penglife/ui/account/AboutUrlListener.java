/*
 * Takes a successful reply carrying the about and service URLs, checks that both are present, and
 * stores the pair through DbInfoPrefs using the login activity's context.
 */
package com.alvavan.penglife.ui.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.Logger;

//获取服务协议和关于协议
class AboutUrlListener implements Response.Listener<ApiResponse>{
	final LoginActivity activity;
	AboutUrlListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(ApiResponse response) {
		// A status other than 200 matches no case and is ignored, so any URLs saved earlier are
		// kept.
		switch (response.getStatus()){
			case 200:
				String about_url = JSONObject.parseObject(response.getData()).getString("about_url");
				String service_url = JSONObject.parseObject(response.getData()).getString("service_url");
				// Both URLs must be non-empty. If either is missing, nothing is saved, so a
				// half-filled pair never replaces the stored values.
				if (TextUtils.isEmpty(about_url) || TextUtils.isEmpty(service_url)){
					Logger.error("GetAboutAndServiceUrl", "about_url or servie_url is empty!");
					return;
				}
				Logger.info("GetAboutAndServiceUrl",about_url+"\n"+service_url);
				DbInfoPrefs.saveServiceInfo(activity.context,about_url,service_url);
				break;
		}
	}
}
