/*
 * Shows the clear-name icon only while the name field has focus and holds text that is not blank
 * after trimming; losing focus or whitespace-only text hides it.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.text.TextUtils;
import android.view.View;

class RepairNameFocusListener implements View.OnFocusChangeListener {

    final ElifeRepairActivity activity;

    RepairNameFocusListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            activity.deleteNameIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so the field does not shift.
            activity.deleteNameIcon.setVisibility(View.INVISIBLE);
        }
    }
}
