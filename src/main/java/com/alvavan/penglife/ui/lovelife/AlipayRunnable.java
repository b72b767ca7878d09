/*
 * Runs the Alipay PayTask off the UI thread and passes the raw result string to the activity's
 * handler as message 1, which PayResultHandler turns into a dialog.
 */
package com.alvavan.penglife.ui.lovelife;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	final TuanActivity activity;
	final String orderString;

	AlipayRunnable(TuanActivity activity, String orderString) {
		this.activity = activity;
		this.orderString = orderString;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口
		String result = alipay.pay(orderString);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
