/*
 * Relays a selection in the repair-part picker to the activity's static onPartSelected with the
 * chosen position; the id argument is not passed on.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnItemSelectedListener;

class RepairPartSelectListener implements OnItemSelectedListener {

    final ElifeRepairActivity activity;

    RepairPartSelectListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, int id) {
        ElifeRepairActivity.onPartSelected(activity, position);
    }
}
