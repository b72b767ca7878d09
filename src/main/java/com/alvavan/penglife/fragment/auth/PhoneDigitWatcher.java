package com.alvavan.penglife.fragment.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A middle digit of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneDigitWatcher implements TextWatcher {
	final EditText next;
	final EditText previous;

	PhoneDigitWatcher(EditText next, EditText previous) {
		this.next = next;
		this.previous = previous;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text counts as typed, so pasting several characters also advances.
		// Deleting down to empty moves focus back one field.
		if (s.length() > 0) {
			next.requestFocus();
		} else {
			previous.requestFocus();
		}
	}
}
