/*
 * Shows the clear button only while the intro input has focus and holds non-blank text. Spaces
 * alone count as empty after trim. INVISIBLE keeps the button's layout space, so the row does not
 * shift.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.text.TextUtils;
import android.view.View;

class ModifyIntroFocusListener implements View.OnFocusChangeListener {

	final ModifyIntroActivity activity;
	
	ModifyIntroFocusListener(ModifyIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus && !TextUtils.isEmpty(activity.introInput.getText().toString().trim())) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
