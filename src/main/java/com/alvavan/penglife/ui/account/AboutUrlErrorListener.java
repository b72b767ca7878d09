/*
 * Handles a failed request for the about and service URLs by logging an error. The login screen is
 * left as it was and nothing is retried.
 */
package com.alvavan.penglife.ui.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class AboutUrlErrorListener implements Response.ErrorListener {
	final LoginActivity activity;
	AboutUrlErrorListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error("GetAboutAndServiceUrl","VolleyError:获取url失败");
	}

}
