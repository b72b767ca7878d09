/*
 * OK button of the already-reserved dialog shown by ReserveListener: it only dismisses the dialog
 * and leaves the form page in place.
 */
package com.alvavan.penglife.fragment.parking;

import android.content.DialogInterface;

class ReserveSuccessDismissListener implements DialogInterface.OnClickListener {
    final ReserveListener parent;

    ReserveSuccessDismissListener(ReserveListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
