/*
 * Dismisses the dialog and does nothing else, so choosing it on the discard prompt keeps the
 * editing screen open.
 */
package com.alvavan.penglife.ui.release;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final ReleaseMessageActivity activity;

    CancelClickListener(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
