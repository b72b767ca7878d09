/*
 * Shows the name field's clear icon only while the field has focus and holds non-blank text.
 * Losing focus, or blank text, hides the icon as INVISIBLE, so it keeps its layout space.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.text.TextUtils;
import android.view.View;

class ComplainNameFocusListener implements View.OnFocusChangeListener {

    final ElifeComplainActivity activity;

    ComplainNameFocusListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            activity.clearNameIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearNameIcon.setVisibility(View.INVISIBLE);
        }
    }
}
