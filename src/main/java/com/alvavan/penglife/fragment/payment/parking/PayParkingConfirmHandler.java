/*
 * Receives the Alipay result posted by AlipayPayRunnable and reads its status code through
 * AlipayResult. It then shows a non-cancelable dialog whose button is handled by
 * PayResultDialogListener, which gets the raw code.
 */
package com.alvavan.penglife.fragment.payment.parking;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvavan.penglife.model.AlipayResult;

class PayParkingConfirmHandler extends Handler {
	
	final PayParkingConfirmFragment fragment;
	
	PayParkingConfirmHandler(PayParkingConfirmFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String rawResult = (String) msg.obj;
			AlipayResult result = new AlipayResult(rawResult);
			String resultInfo = result.getResultStatus();
			// Only 8000 gets its own non-empty message; the dialog can only be closed through its
			// button because it is not cancelable.
			String resultStatus = "";
			// "9000" 代表支付成功, "8000" 代表支付结果确认中
			if (TextUtils.equals(resultInfo, "9000")) {
				resultStatus = "";
			} else {
				if (TextUtils.equals(resultInfo, "8000")) {
					resultStatus = "支付结果确认中";
				} else {
					resultStatus = "";
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
			builder.setTitle("");
			builder.setMessage(resultStatus);
			builder.setInverseBackgroundForced(true);
			builder.setCancelable(false);
			
			// The raw status code is passed rather than the message, so the listener can finish
			// the activity only on 9000.
			builder.setNegativeButton("", new PayResultDialogListener(PayParkingConfirmHandler.this, resultInfo));
			builder.create().show();
			break;
		default:
			break;
		}
	}
}
