package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnItemSelectedListener;

class RepairGridDeleteListener implements OnItemSelectedListener {

    final ElifeRepairActivity activity;

    RepairGridDeleteListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, int id) {
        ElifeRepairActivity.onGridDeleteSelected(activity, position);
    }
}
