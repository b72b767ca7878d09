package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
	final AutoLoginReceiver alr;

	LoginErrorListener(AutoLoginReceiver alr) {
		this.alr = alr;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		alr.requestQueue.cancelAll(alr.context);
		alr.requestQueue.stop();
		alr.requestQueue = null;
		alr.context = null;
	}
}
