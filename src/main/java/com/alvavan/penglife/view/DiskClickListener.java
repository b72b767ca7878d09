/*
 * Handles the dialog's btn_from_disk button: reports source type 1 to the dialog's listener, if
 * one is set, then dismisses the dialog.
 */
package com.alvavan.penglife.view;

import android.view.View;

class DiskClickListener implements View.OnClickListener {

	final HeadIconDialog owner;

	DiskClickListener(HeadIconDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onHeadIconSourceSelected(1);
		}
		owner.dismiss();
	}
}
