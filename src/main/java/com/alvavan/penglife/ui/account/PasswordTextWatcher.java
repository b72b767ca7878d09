package com.alvavan.penglife.ui.account;

import com.alvavan.penglife.view.ClearIconWatcher;

/**
 * Shows the password clear icon while the field holds non-blank text, as PasswordFocusListener does.
 */
class PasswordTextWatcher extends ClearIconWatcher {

	PasswordTextWatcher(LoginActivity activity) {
		// Reads clearPasswordIcon at construction, so assign that view first.
		super(activity.clearPasswordIcon);
	}
}
