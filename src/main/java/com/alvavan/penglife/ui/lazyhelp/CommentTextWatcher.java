package com.alvavan.penglife.ui.lazyhelp;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the comment being typed. */
class CommentTextWatcher implements TextWatcher {
    final CommunityActivityDetailActivity activity;

    CommentTextWatcher(CommunityActivityDetailActivity activity) {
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
        // Copies the whole text into pendingText after every edit, so the activity has the latest
        // draft without reading the field. An emptied field gives an empty string, not null.
        activity.pendingText = s.toString();
    }
}
