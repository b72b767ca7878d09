/*
 * Shows the clear button only while the qq input has focus and holds non-blank text. Spaces alone
 * count as empty after trim. INVISIBLE keeps the button's layout space, so the row does not shift.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.text.TextUtils;
import android.view.View;

class ModifyQQFocusListener implements View.OnFocusChangeListener {

	final ModifyQQActivity activity;
	
	ModifyQQFocusListener(ModifyQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus && !TextUtils.isEmpty(activity.qqInput.getText().toString().trim())) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
