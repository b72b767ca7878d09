package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the name field's clear icon while it holds text. */
class NameTextWatcher extends ClearIconWatcher {

    NameTextWatcher(ElifeRepairActivity activity) {
        super(activity.deleteNameIcon);
    }

    /**
     * Each constructor binds the clear icon of its own activity's name field.
     */
    NameTextWatcher(ElifeComplainActivity activity) {
        super(activity.clearNameIcon);
    }
}
