package com.alvavan.penglife.ui.lovelife;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link from the mall page to the system (browser), which downloads it.
 */
class TuanDownloadListener implements DownloadListener {

    final TuanActivity activity;

    TuanDownloadListener(TuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // The user agent, content disposition, type and length are dropped; the system handler
        // opens the URL by itself.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
