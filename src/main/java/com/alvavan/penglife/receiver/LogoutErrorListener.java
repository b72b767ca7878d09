/*
 * When the logout request fails, local user data stays in place, and the receiver's queue is
 * cancelled, stopped and released together with its context, ending the chain.
 */
package com.alvavan.penglife.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogoutErrorListener implements Response.ErrorListener {
	final AutoLoginReceiver receiver;

	LogoutErrorListener(AutoLoginReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		receiver.requestQueue.cancelAll(receiver.context);
		receiver.requestQueue.stop();
		receiver.requestQueue = null;
		receiver.context = null;
	}
}
