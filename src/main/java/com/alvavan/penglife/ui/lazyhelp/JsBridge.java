package com.alvavan.penglife.ui.lazyhelp;

import android.webkit.JavascriptInterface;

/** "JavaScriptInterface" of the activity page: notify.js asks it for each picture of the content. */
class JsBridge {
    final CommunityActivityDetailActivity activity;

    JsBridge(CommunityActivityDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void loadImage(String url, int tag) {
        activity.downloadScriptImage(url, tag);
    }
}
