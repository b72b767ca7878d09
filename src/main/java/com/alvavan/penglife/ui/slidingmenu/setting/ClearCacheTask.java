/*
 * UI-thread runnable that re-measures the remaining cache for display, then toasts the size it was
 * given, formatted by the activity.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

class ClearCacheTask implements Runnable {

    final long cacheSize;
    final ClearCacheThread thread;

    ClearCacheTask(final ClearCacheThread thread, long size) {
        this.thread = thread;
        this.cacheSize = size;
    }

    @Override
    public void run() {
        thread.activity.showCacheSize(thread.activity.getCacheSize());
        thread.activity.showToast("清理:" + thread.activity.formatSize(cacheSize) + "缓存");
    }
}
