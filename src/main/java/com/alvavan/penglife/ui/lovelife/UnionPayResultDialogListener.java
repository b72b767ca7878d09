/*
 * Callback for the UnionPay result dialog's button. It forwards success, fail or cancel to the
 * page, matching case-insensitively, then dismisses the dialog; any other result value is not
 * reported.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.DialogInterface;

class UnionPayResultDialogListener implements DialogInterface.OnClickListener {

	final TuanActivity activity;
	final String result;

	UnionPayResultDialogListener(TuanActivity activity , String result){
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (result.equalsIgnoreCase("success")) {
			activity.notifyPayResult("success");
		} else if (result.equalsIgnoreCase("fail")) {
			activity.notifyPayResult("fail");
		} else if (result.equalsIgnoreCase("cancel")) {
			activity.notifyPayResult("cancel");
		}
		dialog.dismiss();
	}
}
