/*
 * Keeps selectedReasons in step with the row checkboxes. The reason id is read from the checkbox
 * tag, then added when the box is checked and removed when it is unchecked; set semantics make
 * repeats harmless.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.widget.CompoundButton;

class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportActivity activity;

    ReportCheckListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Integer reasonId = (Integer) compoundButton.getTag();
        if (isChecked) {
            activity.selectedReasons.add(reasonId);
        } else {
            activity.selectedReasons.remove(reasonId);
        }
    }
}
