/*
 * Focus listener for the suggestion input that shows the clear button only while the field has
 * focus and holds non-blank text.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.text.TextUtils;
import android.view.View;

class FeedbackFocusListener implements View.OnFocusChangeListener {

    final SuggestionFeedbackActivity activity;

    FeedbackFocusListener(final SuggestionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Trimming makes whitespace-only input count as empty; INVISIBLE rather than GONE keeps
        // the button's space in the layout.
        if(hasFocus && !TextUtils.isEmpty(activity.suggestionInput.getText().toString().trim())){
            activity.clearInputButton.setVisibility(View.VISIBLE);
        }else{
            activity.clearInputButton.setVisibility(View.INVISIBLE);
        }
    }
}
