/*
 * Dismisses the payment result dialog, and finishes the host activity only when the Alipay status
 * code was 9000.
 */
package com.alvavan.penglife.fragment.payment.parking;

import android.content.DialogInterface;
import android.text.TextUtils;

class PayResultDialogListener implements DialogInterface.OnClickListener{
	
	final PayParkingConfirmHandler handler;
	final String resultStatus;
	
	PayResultDialogListener(PayParkingConfirmHandler handler, String resultInfo){
		this.handler = handler;
		this.resultStatus = resultInfo; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(TextUtils.equals(resultStatus, "9000")){
			handler.fragment.activity.finish();
		}
		dialog.dismiss();
	}
}
