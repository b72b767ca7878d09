/*
 * Handler for the abandon dialog raised by the back key on the parking payment screen. It
 * dismisses the dialog, reshows car selection and removes the confirmation fragment in one
 * transaction.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class ParkingAbandonRetryListener implements DialogInterface.OnClickListener {

    final PaymentParkingActivity activity;

    ParkingAbandonRetryListener(PaymentParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.getSupportFragmentManager().beginTransaction()
                .show(activity.selectCarFragment)
                .remove(activity.confirmFragment).commit();
    }
}
