/*
 * Shows the clear-address icon only while the address field has focus and holds text that is not
 * blank after trimming; losing focus or whitespace-only text hides it.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.text.TextUtils;
import android.view.View;

class RepairAddressFocusListener implements View.OnFocusChangeListener {

    final ElifeRepairActivity activity;

    RepairAddressFocusListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(activity.addressEdit.getText().toString().trim())) {
            activity.deleteAddressIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            activity.deleteAddressIcon.setVisibility(View.INVISIBLE);
        }
    }
}
