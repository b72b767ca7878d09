package com.alvavan.penglife.ui.lazyhelp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link of the page opens in the system's viewer. */
class DetailDownloadListener implements DownloadListener {
    final LazyHelpImageDetailActivity activity;

    DetailDownloadListener(LazyHelpImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The WebView does not download anything itself; the url goes to whatever app handles
        // ACTION_VIEW for it. The user agent, disposition, mime type and length are not used.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
