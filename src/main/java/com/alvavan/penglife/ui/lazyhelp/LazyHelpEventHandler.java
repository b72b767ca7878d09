/*
 * Handler that, for any message it dispatches, posts an ExcludeRect event carrying the banner
 * pager to the shared event bus; the message content is ignored.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

import com.alvavan.penglife.event.ExcludeRect;
import com.zsq.eventbus.BusProvider;

class LazyHelpEventHandler extends Handler {
    final LazyHelpActivity activity;

    LazyHelpEventHandler(LazyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        BusProvider.getInstance().post(new ExcludeRect(activity.bannerPager));
    }
}
