/*
 * After every edit of the phone field, shows or hides the clear button of
 * RegistCheckPhoneNumFragment to match whether the field has any text.
 */
package com.alvavan.penglife.fragment.regist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the phone field holds text.
 */
class PhoneInputWatcher implements TextWatcher {
	final RegistCheckPhoneNumFragment fragment;

	PhoneInputWatcher(RegistCheckPhoneNumFragment fragment) {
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
		// TextUtils.isEmpty treats null and zero length alike. INVISIBLE, unlike GONE, keeps the
		// button's layout space while it is hidden.
		fragment.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
	}
}
