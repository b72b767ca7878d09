/*
 * Web client for the group-buy page. When a page starts it shows the loading view and clears
 * pageLoaded, and when the page finishes it reverses both. On errors it loads a bundled failure
 * page. shouldOverrideUrlLoading intercepts dial links, any URL containing action:back (which
 * closes the activity) and pay: URLs, which start a payment.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.PaymentOrder;
import com.alvavan.penglife.util.Logger;

class TuanWebViewClient extends WebViewClient {
	final TuanActivity activity;

	TuanWebViewClient(TuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissLoading();
		activity.pageLoaded = true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.log("onPageStarted" + url);
		activity.showLoading("");
		activity.pageLoaded = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
	                            String failingUrl) {
		activity.webView.loadUrl("file:///android_asset/tuan_fail.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log("shouldOverrideUrlLoading:" + url);
		boolean result = false;
		// The checks run in order and the first match wins, so a URL taken by the dial branch
		// never reaches the back or pay checks.
		if (url.startsWith("")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
			view.stopLoading();
			result = true;
		} else if (url.contains("action:back")) {
			view.stopLoading();
			activity.finish();
			result = true;
		}else if(url.startsWith("pay:")){// the rest of the url is the order as JSON
			// Drops the four characters of "pay:" and parses the rest as a PaymentOrder.
			// requestPayInfo then reads the order's payment type and order number.
			PaymentOrder order = JSONObject.parseObject(url.substring("pay:".length(), url.length()), PaymentOrder.class);
			activity.requestPayInfo(order);
			view.stopLoading();
			result = true;
		}
		return result;
	}
}
