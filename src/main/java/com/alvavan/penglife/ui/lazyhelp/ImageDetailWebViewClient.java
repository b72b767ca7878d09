/*
 * Web client for the image detail page that hands tel links to the system dialer. The check runs
 * both when a link is about to be followed and when a page starts loading, so a tel URL reaching
 * the WebView by either route opens the dialer and stops the load. Other URLs load normally, and
 * page-finish and error events are left unhandled.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageDetailWebViewClient extends WebViewClient {
    final LazyHelpImageDetailActivity activity;

    ImageDetailWebViewClient(LazyHelpImageDetailActivity activity) {
        this.activity = activity;
    }

    // 网页开始加载
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith("tel")) {
            // 电话处理
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            view.stopLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean hasHandled = false;
        if (url.startsWith("tel")) {
            // 电话处理
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            view.stopLoading();
            hasHandled = true;

        }

        return hasHandled;
    }

    // 网页加载完成
    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}
