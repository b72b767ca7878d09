/*
 * Web client for GovernmentServiceCenterActivity's WebView that ties page loading to the
 * activity's loading indicator and intercepts two kinds of URL. Links starting with tel open the
 * dialer, and URLs containing action:back close the activity. Both stop the current load and
 * return true, so the WebView does not navigate. Other URLs return false and load normally, and
 * any load error swaps in a bundled local failure page.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvavan.penglife.util.Logger;

class GovWebViewClient extends WebViewClient {
    final GovernmentServiceCenterActivity activity;

    GovWebViewClient(GovernmentServiceCenterActivity activity) {
        this.activity = activity;
    }

    // 网页开始加载
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("onPageStarted" + url);
        activity.showLoading("");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading:" + url);
        boolean hasHandled = false;
        // This is a prefix match only. The tel URI is handed unchanged to ACTION_DIAL, which opens
        // the dialer with the number filled in rather than placing the call.
        if (url.startsWith("tel")) {
            // 电话处理
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            view.stopLoading();
            hasHandled = true;

        } else if (url.contains("action:back")) {
            view.stopLoading();
            activity.finish();
            hasHandled = true;
        }

        return hasHandled;
    }

    // 网页加载完成
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoading();
    }

    // 加载失败时显示本地错误页
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.webView.loadUrl("file:///android_asset/tuan_fail.html");
    }
}
