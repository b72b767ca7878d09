/*
 * Handles the upgrade-later button. Under the CheckUpdate.No action it records now as the last
 * reminder time, which holds back the next prompt for that action by a day; under other actions it
 * only closes the dialog.
 */
package com.alvavan.penglife.receiver;

import android.content.DialogInterface;

import com.alvavan.penglife.util.DbInfoPrefs;

class UpdateCancelListener implements DialogInterface.OnClickListener{
	final CheckAppUpdateReceiver receiver;

	UpdateCancelListener(CheckAppUpdateReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.receiver.action.equals("com.alvavan.penglife.CheckUpdate.No")) {
			DbInfoPrefs.setLastTipsAppUpdate(receiver.context, System.currentTimeMillis());
		}
		dialog.dismiss();
	}
	
}
