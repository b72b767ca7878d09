package com.alvavan.penglife.ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the local city table on each change (CityQueryThread) and shows the clear icon while
 * there is text.
 */
class SearchCityTextWatcher implements TextWatcher {
	final SearchCityActivity activity;

	SearchCityTextWatcher(SearchCityActivity activity) {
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
		// Trimmed, so whitespace-only input hides the clear icon and the query uses the trimmed
		// text.
		String text = s.toString().trim();
		activity.clearSearchIcon.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
		// A new thread starts on every change; earlier queries are not cancelled here.
		new CityQueryThread(this, text).start();
	}
}
