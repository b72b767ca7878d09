/*
 * Chrome client for the government service WebView. It overrides title updates with an empty body,
 * so page titles reach no view.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GovWebChromeClient extends WebChromeClient {
    final GovernmentServiceCenterActivity activity;

    GovWebChromeClient(GovernmentServiceCenterActivity activity) {
        this.activity = activity;
    }

    // 标题变化时不做处理
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
