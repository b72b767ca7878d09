/*
 * Forwards only the index of the picked complaint type to the activity's onComplainTypeSelected.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alvavan.penglife.view.OnItemSelectedListener;

/** 投诉类型被选中 */
class ComplainTypeSelectListener implements OnItemSelectedListener {

    final ElifeComplainActivity activity;

    ComplainTypeSelectListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, int itemClickId) {
        activity.onComplainTypeSelected(index);
    }
}
