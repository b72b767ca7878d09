/*
 * Drives banner auto-scrolling: each message advances the activity's banner pager, then re-posts
 * to the activity's bannerHandler after bannerIntervalMs.
 */
package com.alvavan.penglife.ui.lovelife;

import android.os.Handler;
import android.os.Message;

class LoveLifeAutoScrollHandler extends Handler {

    final LoveLifeMenuActivity activity;

    LoveLifeAutoScrollHandler(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // With one banner or none, nothing is re-posted, so the loop stops.
        if (activity.banners.size() > 1) {
            activity.scrollToNextBanner();
            activity.bannerHandler.sendEmptyMessageDelayed(0, LoveLifeMenuActivity.bannerIntervalMs);
        }
    }
}
