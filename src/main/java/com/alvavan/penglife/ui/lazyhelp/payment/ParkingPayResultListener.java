/*
 * Button handler for the parking payment result dialog. It finishes the payment screen only when
 * the captured result equals success, ignoring case, and always dismisses the dialog.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class ParkingPayResultListener implements DialogInterface.OnClickListener {

    final PaymentParkingActivity activity;
    final String payResult;

    ParkingPayResultListener(PaymentParkingActivity activity, String payResult) {
        this.activity = activity;
        this.payResult = payResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (payResult.equalsIgnoreCase("success")) {
            activity.finish();
        }
        dialog.dismiss();
    }
}
