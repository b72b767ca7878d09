package com.alvavan.penglife.fragment.parking;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the contact name field's clear icon while it holds text. */
class NameTextWatcher extends ClearIconWatcher {

    /**
     * clearNameIcon is read now, so it must be bound first.
     */
    NameTextWatcher(SelectCarNumberFragment fragment) {
        super(fragment.clearNameIcon);
    }
}
