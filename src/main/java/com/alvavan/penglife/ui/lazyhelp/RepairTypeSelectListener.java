package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnItemSelectedListener;

class RepairTypeSelectListener implements OnItemSelectedListener {

    final ElifeRepairActivity activity;

    RepairTypeSelectListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, int id) {
        // Hands the position to the activity's static handler; the id is unused.
        ElifeRepairActivity.onRepairTypeSelected(activity, position);
    }
}
