/*
 * Negative button of the goBack abandon dialog on the community payment screen. It only dismisses
 * the dialog and leaves the fragments as they were.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class CommunityDismissListener implements DialogInterface.OnClickListener {

    final PaymentCommunityActivity activity;

    CommunityDismissListener(PaymentCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
