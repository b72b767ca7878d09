/*
 * Negative button of the back-key abandon dialog on the community payment screen. It only
 * dismisses the dialog, so the current step stays on screen.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class CommunityCancelListener implements DialogInterface.OnClickListener {

    final PaymentCommunityActivity activity;

    CommunityCancelListener(PaymentCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
