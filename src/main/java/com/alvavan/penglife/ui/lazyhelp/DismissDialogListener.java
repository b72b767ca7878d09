/*
 * Click handler for a dialog button; it closes the dialog and ignores which button was pressed.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LazyHelpActivity activity;

    DismissDialogListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
