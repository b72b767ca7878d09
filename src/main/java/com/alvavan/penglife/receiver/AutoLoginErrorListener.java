/*
 * Volley error callback for the auto-login POST. Any network or server failure falls back to
 * asking the server to log the user out through the receiver.
 */
package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AutoLoginErrorListener implements Response.ErrorListener {
	final AutoLoginReceiver receiver;

	AutoLoginErrorListener(AutoLoginReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		receiver.requestLogout();
	}
}
