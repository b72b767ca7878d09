package com.alvavan.penglife.ui.account;

import com.alvavan.penglife.view.ClearIconWatcher;

/**
 * Shows the username clear icon while the field holds non-blank text, as UsernameFocusListener does.
 */
class UsernameTextWatcher extends ClearIconWatcher {

	UsernameTextWatcher(LoginActivity activity) {
		// Reads clearUsernameIcon at construction, so assign that view first.
		super(activity.clearUsernameIcon);
	}
}
