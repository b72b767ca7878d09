/*
 * Negative button of the goBack abandon dialog on the parking payment screen. It only dismisses
 * the dialog and leaves the fragments unchanged.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class ParkingDismissListener implements DialogInterface.OnClickListener {

    final PaymentParkingActivity activity;

    ParkingDismissListener(PaymentParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
