/*
 * Forwards the date and time strings chosen in the time picker to the repair activity, which takes
 * them through setAppointment.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnTimeSelectedListener;

class RepairDialogCallback implements OnTimeSelectedListener {

    final ElifeRepairActivity activity;

    RepairDialogCallback(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String date, String time) {
        activity.setAppointment(date, time);
    }
}
