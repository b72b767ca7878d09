package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the phone field's clear icon while it holds text. */
class TelTextWatcher extends ClearIconWatcher {

    TelTextWatcher(ElifeRepairActivity activity) {
        // The icon is read once here, so it must be assigned first.
        super(activity.deleteTelIcon);
    }
}
