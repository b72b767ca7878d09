/*
 * Chrome client for the group-buy WebView; onReceivedTitle has an empty body, so titles are
 * ignored.
 */
package com.alvavan.penglife.ui.lovelife;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TuanWebChromeClient extends WebChromeClient {
	final TuanActivity activity;

	TuanWebChromeClient(TuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}
}
