/*
 * Runnable run on the UI thread that shows a cache size already computed in the background,
 * reaching the activity through the thread that created it.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

class CacheSizeUpdater implements Runnable {

    final long cacheSize;
    final CacheSizeThread thread;

    CacheSizeUpdater(final CacheSizeThread thread, long cacheSize) {
        this.thread = thread;
        this.cacheSize = cacheSize;
    }

    @Override
    public void run() {
        thread.activity.showCacheSize(cacheSize);
    }
}
