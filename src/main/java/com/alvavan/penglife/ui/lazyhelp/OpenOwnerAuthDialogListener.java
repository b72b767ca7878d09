/*
 * Dialog button handler that opens OwnerAuthenticationActivity and then dismisses the dialog,
 * whichever button index is passed. The new screen is started from LazyHelpActivity's context
 * before the dialog closes.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;

class OpenOwnerAuthDialogListener implements DialogInterface.OnClickListener {
    final LazyHelpActivity activity;

    OpenOwnerAuthDialogListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity.context, OwnerAuthenticationActivity.class));
        dialog.dismiss();
    }
}
