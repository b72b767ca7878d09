/*
 * Handler for the abandon dialog raised by the back key on the community payment screen. It
 * dismisses the dialog and, in one transaction, reshows house selection and removes the
 * confirmation fragment.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class CommunityAbandonRetryListener implements DialogInterface.OnClickListener {

    final PaymentCommunityActivity activity;

    CommunityAbandonRetryListener(PaymentCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.getSupportFragmentManager().beginTransaction()
                .show(activity.selectHouseFragment)
                .remove(activity.confirmFragment).commit();
    }
}
