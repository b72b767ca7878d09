/*
 * Handles the upgrade-now button. It opens the download URL from the version info with an
 * ACTION_VIEW intent, letting the system pick a handler such as a browser, then closes the dialog.
 */
package com.alvavan.penglife.receiver;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvavan.penglife.model.AppUpdateInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener{
	final CheckAppUpdateReceiver receiver;
	final AppUpdateInfo versionInfo;

	UpdateConfirmListener(final CheckAppUpdateReceiver receiver, final AppUpdateInfo versionInfo) {
		this.receiver = receiver;
		this.versionInfo = versionInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK is required because the receiver's context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.receiver.context.startActivity(intent);
		dialog.dismiss();
	}
	
}
