package com.alvavan.penglife.ui.lovelife;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchStoreActivity activity;

    SearchTextWatcher(SearchStoreActivity activity) {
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
        // TextUtils.isEmpty tests the raw text without trimming, so a box holding only spaces
        // still shows the button. GONE also removes the button from layout, so its space
        // collapses, unlike INVISIBLE.
        activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
