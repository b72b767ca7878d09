/*
 * Button handler for the community payment result dialog. It finishes the payment screen only when
 * the captured result equals success, ignoring case, and dismisses the dialog in every case.
 */
package com.alvavan.penglife.ui.lazyhelp.payment;

import android.content.DialogInterface;

class CommunityPayResultListener implements DialogInterface.OnClickListener {

    final PaymentCommunityActivity activity;
    final String payResult;

    CommunityPayResultListener(PaymentCommunityActivity activity, String payResult) {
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
