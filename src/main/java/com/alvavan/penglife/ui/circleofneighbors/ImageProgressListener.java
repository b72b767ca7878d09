/*
 * Universal Image Loader listener that ties one preview page's progress bar to its image load. The
 * bar is shown when loading starts and hidden once the load completes, fails or is cancelled.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageProgressListener implements ImageLoadingListener {
    final PreviewPagerAdapter adapter;
    final ProgressBar progressBar;

    ImageProgressListener(PreviewPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not reflow
        // when the bar hides.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
