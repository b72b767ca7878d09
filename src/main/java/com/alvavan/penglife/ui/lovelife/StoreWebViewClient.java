/*
 * Web client for the store page. After each load it updates the back and forward buttons from the
 * WebView history. It sends matching links to the phone app instead of loading them, and swaps in
 * a bundled 404 page on load errors.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoreWebViewClient extends WebViewClient {
	final StoreIndexActivity activity;

	StoreWebViewClient(StoreIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.updateNavButtons(view.canGoBack(), view.canGoForward());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A matching URL caught here places a call with ACTION_CALL, while
		// shouldOverrideUrlLoading below only opens the dialer.
		if (url.startsWith("")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
			activity.startActivity(intent);
			view.stopLoading();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
	                            String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/404.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if (url.startsWith("")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
			view.stopLoading();
			// Returning true tells the WebView the URL is handled, so it does not load it.
			result = true;
		}
		return result;
	}
}
