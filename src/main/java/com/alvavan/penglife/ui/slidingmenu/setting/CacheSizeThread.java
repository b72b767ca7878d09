/*
 * Background thread that measures the activity's cache size off the UI thread, then posts
 * CacheSizeUpdater so the UI thread displays the result.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

class CacheSizeThread extends Thread {

    final SettingActivity activity;

    CacheSizeThread(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long cacheSize = activity.getCacheSize();
        Runnable task = new CacheSizeUpdater(this, cacheSize);
        activity.runOnUiThread(task);
    }
}
