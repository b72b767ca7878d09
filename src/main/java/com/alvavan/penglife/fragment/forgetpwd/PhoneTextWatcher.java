/*
 * Keeps the phone field's clear icon in step with its content: hidden while the field is empty,
 * shown otherwise. Only the after-change callback does anything.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
	final ForgetCheckPhoneNumFragment fragment;
	
	PhoneTextWatcher(ForgetCheckPhoneNumFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the icon's space in the layout, so the row does not shift.
		fragment.iv_delete_all.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
	}
}
