package com.alvavan.penglife.ui.slidingmenu;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Loading the user's posts failed: the loading dialog goes. */
class SelfHomePageErrorListener implements Response.ErrorListener {

	final SelfHomePageActivity activity;

	SelfHomePageErrorListener(SelfHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the dialog goes; the list stays as before and no message is shown.
		activity.dismissLoading();
	}
}
