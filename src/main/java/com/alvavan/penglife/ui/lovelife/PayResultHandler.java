/*
 * Main-thread handler for message 1 from AlipayRunnable. It parses the raw result string into an
 * AlipayResult, picks a message from the status and shows a dialog. The dialog's only button hands
 * the status to AlipayResultDialogListener, which reports the outcome to the page.
 */
package com.alvavan.penglife.ui.lovelife;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvavan.penglife.model.AlipayResult;

class PayResultHandler extends Handler {
	final TuanActivity activity;

	PayResultHandler(TuanActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”则代表支付成功
				String resultInfo = null;
				if (TextUtils.equals(resultStatus, "9000")) {
					resultInfo = "";
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						resultInfo = "支付结果确认中";
					} else {
						// 其他值判断为支付失败
						resultInfo = "";
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setTitle("");
				builder.setMessage(resultInfo);
				builder.setInverseBackgroundForced(true);
				// Not cancelable, so the result reaches the page only through the button.
				builder.setCancelable(false);
				builder.setNegativeButton("", new AlipayResultDialogListener(this, resultStatus));
				builder.create().show();

				break;
			default:
				break;
		}
	}
}
