package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the address field's clear icon while it holds text. */
class AddressTextWatcher extends ClearIconWatcher {

    AddressTextWatcher(ElifeRepairActivity activity) {
        // The icon is read once here; it must be assigned before this watcher is built.
        super(activity.deleteAddressIcon);
    }
}
