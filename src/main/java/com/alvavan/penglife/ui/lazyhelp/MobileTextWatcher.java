package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.ClearIconWatcher;

/** Shows the mobile field's clear icon while it holds text. */
class MobileTextWatcher extends ClearIconWatcher {

    MobileTextWatcher(ElifeRepairActivity activity) {
        super(activity.deleteMobileIcon);
    }

    /**
     * Each constructor binds the clear icon of its own activity's mobile field.
     */
    MobileTextWatcher(ElifeComplainActivity activity) {
        super(activity.clearMobileIcon);
    }
}
