/*
 * OK button of the reservation-succeeded dialog: it dismisses the dialog, then reaches the
 * activity through the parent listener's fragment and calls goBack.
 */
package com.alvavan.penglife.fragment.parking;

import android.content.DialogInterface;

class ReserveSuccessOkListener implements DialogInterface.OnClickListener {
    final ConfirmResponseListener parent;

    ReserveSuccessOkListener(ConfirmResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.fragment.parkingActivity.goBack();
    }
}
