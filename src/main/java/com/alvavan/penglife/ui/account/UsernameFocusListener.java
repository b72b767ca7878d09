/*
 * Shows the clear-username icon only while the username field has focus and holds something
 * besides whitespace. Losing focus, or an all-blank entry, hides the icon but keeps its layout
 * space.
 */
package com.alvavan.penglife.ui.account;

import android.text.TextUtils;
import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
	UsernameFocusListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus && !TextUtils.isEmpty(activity.usernameInput.getText().toString().trim())) {
				activity.clearUsernameIcon.setVisibility(View.VISIBLE);
			}else {
				activity.clearUsernameIcon.setVisibility(View.INVISIBLE);
			}
	}

}
