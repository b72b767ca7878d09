package com.alvavan.penglife.ui.lazyhelp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/** Shows the address field's clear icon while it holds text. */
class AddressTextWatcher implements TextWatcher {

    final ImageView icon;

    AddressTextWatcher(ElifeRepairActivity activity) {
        this.icon = activity.deleteAddressIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        icon.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
    }
}
