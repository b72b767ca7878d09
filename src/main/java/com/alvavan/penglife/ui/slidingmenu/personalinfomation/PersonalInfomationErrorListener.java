/*
 * Receives failures of the profile request and does nothing with them, so the screen keeps showing
 * the values cached in UserPrefs.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonalInfomationErrorListener implements Response.ErrorListener {

	final PersonalInfomationActivity activity;
	
	PersonalInfomationErrorListener(PersonalInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
