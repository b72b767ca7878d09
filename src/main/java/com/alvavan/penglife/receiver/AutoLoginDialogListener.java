/*
 * Click handler for the alert that AutoLoginReceiver shows when the account is signed out;
 * pressing the button just closes the dialog.
 */
package com.alvavan.penglife.receiver;

import android.content.DialogInterface;

class AutoLoginDialogListener implements DialogInterface.OnClickListener{
	final AutoLoginReceiver receiver;

	AutoLoginDialogListener(AutoLoginReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
