/*
 * Callback for the single button on the Alipay result dialog built by PayResultHandler; it reports
 * the kept status to the web page, then dismisses the dialog.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.DialogInterface;
import android.text.TextUtils;

class AlipayResultDialogListener implements DialogInterface.OnClickListener {
	final PayResultHandler handler;
	final String resultStatus;

	AlipayResultDialogListener(PayResultHandler resultHandler, String resultStatus){
		this.handler = resultHandler;
		this.resultStatus = resultStatus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the exact status "9000" counts as success; null, "8000" and any other value are
		// reported as fail.
		if (TextUtils.equals(resultStatus, "9000")) {
			handler.activity.notifyPayResult("success");
		} else {
			handler.activity.notifyPayResult("fail");
		}
		dialog.dismiss();
	}
}
