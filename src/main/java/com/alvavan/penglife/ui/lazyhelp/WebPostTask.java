package com.alvavan.penglife.ui.lazyhelp;

/** Hands a downloaded picture to the page's script (notify.js) on the WebView's thread. */
class WebPostTask implements Runnable {
    final CommunityActivityDetailActivity activity;
    final String param;
    final int postCode;

    WebPostTask(CommunityActivityDetailActivity activity, String param, int postCode) {
        this.activity = activity;
        this.param = param;
        this.postCode = postCode;
    }

    @Override
    public void run() {
        // param is spliced in as written, so it must already be valid JavaScript, such as a quoted
        // string.
        activity.contentWebView.loadUrl("javascript:showImage(" + postCode + "," + param + ")");
    }
}
