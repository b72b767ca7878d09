package com.alvavan.penglife.ui.slidingmenu.setting;

class ClearCacheTask implements Runnable {

    final long cacheSize;
    final ClearCacheThread activityHolder;

    ClearCacheTask(final ClearCacheThread activityHolder, long size) {
        this.activityHolder = activityHolder;
        this.cacheSize = size;
    }

    @Override
    public void run() {
        // Re-reads the cache size after clearing so the label shows what is left, while the toast
        // reports the amount removed, passed in as cacheSize.
        activityHolder.activity.showCacheSize(activityHolder.activity.getCacheSize());
        activityHolder.activity.showToast("清理:" + activityHolder.activity.formatSize(cacheSize) + "缓存");
    }
}
