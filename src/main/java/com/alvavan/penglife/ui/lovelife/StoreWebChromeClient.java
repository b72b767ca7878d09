/*
 * Chrome client for the store page WebView; its onReceivedTitle has an empty body, so page titles
 * are ignored.
 */
package com.alvavan.penglife.ui.lovelife;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StoreWebChromeClient extends WebChromeClient {
	final StoreIndexActivity activity;

	StoreWebChromeClient(StoreIndexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}
}
