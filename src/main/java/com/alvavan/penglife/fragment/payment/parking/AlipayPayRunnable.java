/*
 * Calls the Alipay SDK pay task on the worker thread that startAlipay starts, then posts the raw
 * result string to the confirm fragment's handler.
 */
package com.alvavan.penglife.fragment.payment.parking;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable{
	
	final PayParkingConfirmFragment fragment;
	final String payInfo;
	
	AlipayPayRunnable(PayParkingConfirmFragment fragment, String payInfo) {
		this.fragment = fragment;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(fragment.activity);
		String result = alipay.pay(payInfo);
		
		Message msg = new Message();
		// What 1 is the only message case that PayParkingConfirmHandler acts on.
		msg.what = 1;
		msg.obj = result;
		fragment.handler.sendMessage(msg);
	}
}
