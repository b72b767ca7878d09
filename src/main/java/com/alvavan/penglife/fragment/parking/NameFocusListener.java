/*
 * Shows the clear icon next to the contact-name field only while that field has focus and holds
 * non-blank text. Losing focus or blank text hides it.
 */
package com.alvavan.penglife.fragment.parking;

import android.text.TextUtils;
import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
    final SelectCarNumberFragment fragment;

    NameFocusListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus && !TextUtils.isEmpty(fragment.nameEdit.getText().toString().trim())) {
            fragment.clearNameIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearNameIcon.setVisibility(View.INVISIBLE);
        }
    }
}
