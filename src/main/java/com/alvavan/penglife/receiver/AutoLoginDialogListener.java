package com.alvavan.penglife.receiver;

import android.content.DialogInterface;

class AutoLoginDialogListener implements DialogInterface.OnClickListener{
	final AutoLoginReceiver alr;

	AutoLoginDialogListener(AutoLoginReceiver alr) {
		this.alr = alr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
