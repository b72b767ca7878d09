/*
 * Shows the feedback input's clear button only while SuggestionFeedbackActivity's suggestionInput
 * is focused and holds non-blank text, checking after each edit.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FeedbackTextWatcher implements TextWatcher {

    final SuggestionFeedbackActivity activity;

    FeedbackTextWatcher(final SuggestionFeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks exist because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * trim makes an all-space entry count as empty, and the focus check keeps the button hidden
     * for text set while the input is not focused.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as FeedbackFocusListener: the clear button shows while focused and not blank.
        if(activity.suggestionInput.hasFocus() && !TextUtils.isEmpty(s.toString().trim())){
            activity.clearInputButton.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the button's space in the layout, so showing it does not shift the
            // input.
            activity.clearInputButton.setVisibility(View.INVISIBLE);
        }
    }
}
