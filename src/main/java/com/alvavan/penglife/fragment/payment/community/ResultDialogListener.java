/*
 * Handles the button on the payment result dialog. For status "9000" it finishes the payment
 * activity; any other status only closes the dialog, so the user stays on the confirm screen.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.content.DialogInterface;
import android.text.TextUtils;

class ResultDialogListener implements DialogInterface.OnClickListener {
	final PayResultHandler handler;
	final String resultStatus;

	ResultDialogListener(PayResultHandler handler, String resultStatus) {
		this.handler = handler;
		this.resultStatus = resultStatus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (TextUtils.equals(resultStatus, "9000")) {
			handler.fragment.activity.finish();
		}
		dialog.dismiss();
	}
}
