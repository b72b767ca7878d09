package com.alvavan.penglife.fragment.parking;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** Shows the contact name field's clear icon while it holds text. */
class NameTextWatcher implements TextWatcher {
    final SelectCarNumberFragment fragment;

    NameTextWatcher(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.clearNameIcon.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
    }
}
