/*
 * Shows the clear-phone icon only while the phone field has focus and holds text that is not blank
 * after trimming; losing focus or whitespace-only text hides it.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.text.TextUtils;
import android.view.View;

class RepairPhoneFocusListener implements View.OnFocusChangeListener {

    final ElifeRepairActivity activity;

    RepairPhoneFocusListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(activity.telEdit.getText().toString().trim())) {
            activity.deleteTelIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so the field does not shift.
            activity.deleteTelIcon.setVisibility(View.INVISIBLE);
        }
    }
}
