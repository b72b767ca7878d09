/*
 * Shows the clear icon next to the contact-phone field only while that field has focus and holds
 * non-blank text. In every other case the icon is hidden.
 */
package com.alvavan.penglife.fragment.parking;

import android.text.TextUtils;
import android.view.View;

class TelFocusListener implements View.OnFocusChangeListener {
    final SelectCarNumberFragment fragment;

    TelFocusListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus && !TextUtils.isEmpty(fragment.telEdit.getText().toString().trim())) {
            fragment.clearTelIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearTelIcon.setVisibility(View.INVISIBLE);
        }
    }
}
