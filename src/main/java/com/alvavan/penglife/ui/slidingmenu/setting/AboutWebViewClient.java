/*
 * On any load error that the WebView reports, replaces the current page in the activity's WebView
 * with a failure page bundled in the app's assets.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

	final AboutAndServiceTermActivity activity;

	AboutWebViewClient(AboutAndServiceTermActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/tuan_fail.html");
	}
}
