/*
 * Handles the dialog's btn_cannel button: reports source type 2 to the dialog's listener, if one
 * is set, then dismisses the dialog.
 */
package com.alvavan.penglife.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final HeadIconDialog owner;

	CancelClickListener(HeadIconDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onHeadIconSourceSelected(2);
		}
		owner.dismiss();
	}

}
