/*
 * Click handler for a dialog button that starts OwnerAuthenticationActivity from
 * LazyHelpActivity's context, then dismisses the dialog. It does the same for any button index.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;

class OpenOwnerAuthListener implements DialogInterface.OnClickListener {
    final LazyHelpActivity activity;

    OpenOwnerAuthListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity.context, OwnerAuthenticationActivity.class));
        dialog.dismiss();
    }
}
