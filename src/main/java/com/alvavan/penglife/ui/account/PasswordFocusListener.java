/*
 * Shows the clear-password icon only while the password field has focus and holds something
 * besides whitespace. Losing focus, or an all-blank entry, hides the icon but keeps its layout
 * space.
 */
package com.alvavan.penglife.ui.account;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus && !TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
				activity.clearPasswordIcon.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
			}
	}
}
