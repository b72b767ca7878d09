/*
 * Drives banner auto-scrolling: each dispatched message advances one banner and queues the next
 * message after scrollInterval. The loop stops on its own once one banner or fewer remain.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
    final LazyHelpActivity activity;

    CarouselHandler(LazyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (activity.banners.size() > 1) {
            activity.scrollToNextBanner();
            activity.refreshHandler.sendEmptyMessageDelayed(0, LazyHelpActivity.scrollInterval);
        }
    }
}
