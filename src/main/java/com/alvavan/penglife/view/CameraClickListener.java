/*
 * Handles the dialog's camera button: reports source type 0 to the dialog's listener, if one is
 * set, then dismisses the dialog.
 */
package com.alvavan.penglife.view;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

	final HeadIconDialog owner;

	CameraClickListener(HeadIconDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onHeadIconSourceSelected(0);
		}
		owner.dismiss();
	}
}
