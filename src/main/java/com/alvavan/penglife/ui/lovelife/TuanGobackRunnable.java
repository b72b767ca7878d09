/*
 * Runs the page's androidGoback script; the activity posts it to the WebView when the back key is
 * pressed.
 */
package com.alvavan.penglife.ui.lovelife;

class TuanGobackRunnable implements Runnable {
	final TuanActivity activity;

	TuanGobackRunnable(TuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl("javascript:androidGoback()");
	}
}
