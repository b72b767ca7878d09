/*
 * Takes the Alipay result string that AlipayTask posts, parses it into an AlipayResult and picks a
 * message from resultStatus. It then shows a dialog with a single button, wired to a
 * ResultDialogListener that carries the status and decides what happens when the user closes the
 * dialog.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvavan.penglife.model.AlipayResult;

class PayResultHandler extends Handler {
	final PayCommunityConfirmFragment fragment;

	PayResultHandler(PayCommunityConfirmFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// Only message 1, the code AlipayTask sends, is handled; other codes are ignored.
		switch (msg.what) {
		case 1:

			AlipayResult result = new AlipayResult((String) msg.obj);

			// 判断resultStatus 为“9000”则代表支付成功
			String resultStatus = result.getResultStatus();
			String showMessage = "";
			if (TextUtils.equals(resultStatus, "9000")) {
				showMessage = "";
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					showMessage = "支付结果确认中";

				} else {
					// 其他值判断为支付失败
					showMessage = "";
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.context);
			builder.setTitle("");
			builder.setMessage(showMessage);
			builder.setInverseBackgroundForced(true);
			// Because the dialog cannot be cancelled, it closes only through its button, so the
			// status check in ResultDialogListener runs every time it closes.
			builder.setCancelable(false);
			builder.setNegativeButton("",
					new ResultDialogListener(this, resultStatus));
			builder.create().show();
			break;
		default:
			break;
		}
	}

}
