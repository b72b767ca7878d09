/*
 * Calls the page's JavaScript function payComplte with the pay result. notifyPayResult posts it to
 * the WebView.
 */
package com.alvavan.penglife.ui.lovelife;

class PayCompleteRunnable implements Runnable {
	final TuanActivity activity;
	final String result;

	PayCompleteRunnable(TuanActivity activity, String result){
		this.activity = activity;
		this.result = result;
	}
	@Override
	public void run() {
		activity.webView.loadUrl("javascript:payComplte('" + result + "')");
	}
}
