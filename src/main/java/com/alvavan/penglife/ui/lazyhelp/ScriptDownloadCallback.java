package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.util.ImageLoadListener;

import java.io.File;

/** A picture of the activity page, downloaded for the page's script: the local file goes back to the page by its tag. */
class ScriptDownloadCallback extends ImageLoadListener {
    final CommunityActivityDetailActivity activity;
    final int tag;

    ScriptDownloadCallback(CommunityActivityDetailActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int totalBytes, int currentBytes) {
    }

    @Override
    public void onSuccess(File file) {
        // The path is wrapped in single quotes so it reaches showImage as a JavaScript string
        // literal.
        activity.postToWebView("'file://" + file.getPath() + "'", tag);
    }

    /**
     * A failed download posts nothing, so that picture is never handed to the page.
     */
    @Override
    public void onError() {
    }
}
