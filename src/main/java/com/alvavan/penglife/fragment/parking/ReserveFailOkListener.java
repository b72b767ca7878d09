/*
 * OK button of the reservation-failed dialog: it only dismisses the dialog, so the user stays on
 * the confirm page.
 */
package com.alvavan.penglife.fragment.parking;

import android.content.DialogInterface;

class ReserveFailOkListener implements DialogInterface.OnClickListener {
    final ConfirmResponseListener parent;

    ReserveFailOkListener(ConfirmResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
