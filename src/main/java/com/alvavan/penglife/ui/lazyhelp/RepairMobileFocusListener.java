package com.alvavan.penglife.ui.lazyhelp;

import android.text.TextUtils;
import android.view.View;

class RepairMobileFocusListener implements View.OnFocusChangeListener {

    final ElifeRepairActivity activity;

    RepairMobileFocusListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon shows only when the field gains focus and holds non-blank text; because of
        // trim, spaces alone count as empty. Losing focus always hides it.
        if (hasFocus && !TextUtils.isEmpty(activity.mobileEdit.getText().toString().trim())) {
            activity.deleteMobileIcon.setVisibility(View.VISIBLE);
        } else {
            activity.deleteMobileIcon.setVisibility(View.INVISIBLE);
        }
    }
}
