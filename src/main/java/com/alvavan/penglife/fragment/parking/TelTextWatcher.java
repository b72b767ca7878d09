package com.alvavan.penglife.fragment.parking;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the contact phone field's clear icon while it holds text. */
class TelTextWatcher extends ClearIconWatcher {

    /**
     * clearTelIcon is read now, so it must be bound first.
     */
    TelTextWatcher(SelectCarNumberFragment fragment) {
        super(fragment.clearTelIcon);
    }
}
