package com.alvavan.penglife.ui.lazyhelp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link of the page opens in the system's viewer. */
class GovernmentDownloadListener implements DownloadListener {
    final GovernmentServiceCenterActivity activity;

    GovernmentDownloadListener(GovernmentServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the url to the system as an ACTION_VIEW intent, so another app opens or fetches
        // it. The other arguments, such as mime type and content length, are dropped.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
