package com.alvavan.penglife.ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the username clear icon while the field holds non-blank text, as UsernameFocusListener does.
 */
class UsernameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearUsernameIcon.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
	}
}
