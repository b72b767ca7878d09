package com.alvavan.penglife.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** Shows a field's clear icon while the field holds text other than blanks. */
public class ClearIconWatcher implements TextWatcher {

	/**
	 * Any view can serve as the icon. Only its visibility is changed.
	 */
	final View icon;

	public ClearIconWatcher(View icon) {
		this.icon = icon;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text that is only blanks counts as empty. INVISIBLE keeps the icon's space.
		icon.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
	}
}
