package com.alvavan.penglife.receiver;

import android.content.DialogInterface;

import com.alvavan.penglife.util.DbInfoPrefs;

class UpdateCancelListener implements DialogInterface.OnClickListener{
	final CheckAppUpdateReceiver cuar;

	UpdateCancelListener(CheckAppUpdateReceiver cuar) {
		this.cuar = cuar;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.cuar.action.equals("com.alvavan.penglife.CheckUpdate.No")) {
			DbInfoPrefs.setLastTipsAppUpdate(cuar.context, System.currentTimeMillis());
		}
		dialog.dismiss();
	}
	
}
