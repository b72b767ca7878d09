/*
 * Negative button of the back-key abandon dialog on the parking payment screen. It only dismisses
 * the dialog, so the current step stays on screen.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class ParkingCancelListener implements DialogInterface.OnClickListener {

    final PaymentParkingActivity activity;

    ParkingCancelListener(PaymentParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
