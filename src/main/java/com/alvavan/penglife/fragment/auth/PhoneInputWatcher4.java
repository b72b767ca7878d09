package com.alvavan.penglife.fragment.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Digit 4 of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneInputWatcher4 implements TextWatcher {
	final AuthReservedInfoFragment fragment;

	PhoneInputWatcher4(AuthReservedInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			fragment.phoneInput5.requestFocus();
		} else {
			fragment.phoneInput3.requestFocus();
		}
	}
}
