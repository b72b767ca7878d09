package com.alvavan.penglife.fragment.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Digit 3 of the phone number: a typed digit moves on to the next field, a cleared one back to the previous.
 */
class PhoneInputWatcher3 implements TextWatcher {
	final AuthReservedInfoFragment fragment;

	PhoneInputWatcher3(AuthReservedInfoFragment fragment) {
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
			fragment.phoneInput4.requestFocus();
		} else {
			fragment.phoneInput2.requestFocus();
		}
	}
}
