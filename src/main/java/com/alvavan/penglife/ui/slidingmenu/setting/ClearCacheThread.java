/*
 * Deletes the contents of the external cache directory on a background thread, then posts a
 * ClearCacheTask to the UI thread with the number of bytes removed.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import java.io.File;

class ClearCacheThread extends Thread {

	final SettingActivity activity;

	ClearCacheThread(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long size = activity.clearCacheDir(new File(activity
				.getExternalCacheDir().getPath()));
		activity.runOnUiThread(new ClearCacheTask(this, size));
	}
}
