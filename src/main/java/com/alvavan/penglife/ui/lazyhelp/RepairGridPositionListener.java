package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnItemSelectedListener;

class RepairGridPositionListener implements OnItemSelectedListener {

    final ElifeRepairActivity activity;

    RepairGridPositionListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, int id) {
        ElifeRepairActivity.onGridPositionSelected(activity, position);
    }
}
