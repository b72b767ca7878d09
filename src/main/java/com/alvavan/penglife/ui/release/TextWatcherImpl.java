/*
 * A TextWatcher bound to ReleaseMessageActivity. All three callbacks have empty bodies, so
 * attaching it changes neither the text nor the screen.
 */
package com.alvavan.penglife.ui.release;

import android.text.Editable;
import android.text.TextWatcher;

class TextWatcherImpl implements TextWatcher {
	final ReleaseMessageActivity activity;

	TextWatcherImpl(ReleaseMessageActivity activity) {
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
	}
}
