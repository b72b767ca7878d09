/*
 * Dismisses the dialog and then finishes the owning release activity, so confirming the discard
 * prompt closes the editor without publishing.
 */
package com.alvavan.penglife.ui.release;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    private final ReleaseMessageActivity activity;

    ConfirmExitListener(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        activity.finish();

    }
}
