package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AutoLoginErrorListener implements Response.ErrorListener {
	final AutoLoginReceiver alr;

	AutoLoginErrorListener(AutoLoginReceiver alr) {
		this.alr = alr;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		alr.requestVerification();
	}
}
