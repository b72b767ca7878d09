/*
 * Mirrors each page title the detail WebView reports into the activity's title view, so the header
 * follows navigation inside the page.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ImageDetailWebChromeClient extends WebChromeClient {
    final LazyHelpImageDetailActivity activity;

    ImageDetailWebChromeClient(LazyHelpImageDetailActivity activity) {
        this.activity = activity;
    }

    // 当WebView的标题被改变时，回调这个方法，设置为当前页面的标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }
}
