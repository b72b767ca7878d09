/*
 * On any message, wraps the activity's banner pager in an ExcludeRect and posts it on the shared
 * event bus; the message's what and contents are ignored.
 */
package com.alvavan.penglife.ui.lovelife;

import android.os.Handler;
import android.os.Message;

import com.alvavan.penglife.event.ExcludeRect;
import com.zsq.eventbus.BusProvider;

class LoveLifeEventHandler extends Handler {

    final LoveLifeMenuActivity activity;

    LoveLifeEventHandler(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        ExcludeRect excludeRect = new ExcludeRect(activity.bannerPager);
        BusProvider.getInstance().post(excludeRect);
    }
}
