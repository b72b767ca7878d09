/*
 * Runs an Alipay payment for a prepared order string on a worker thread, then posts the raw result
 * string to the confirm fragment's handler as message 1.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
	final PayCommunityConfirmFragment fragment;
	final String orderString;

	AlipayTask(PayCommunityConfirmFragment fragment, String orderString) {
		this.fragment = fragment;
		this.orderString = orderString;
	}

	public void run() {
		PayTask alipay = new PayTask(fragment.activity);
		String result = alipay.pay(orderString);

		Message msg = new Message();
		// PayResultHandler only acts on what == 1, so this code must match it.
		msg.what = 1;
		msg.obj = result;
		fragment.handler.sendMessage(msg);
	}
}
