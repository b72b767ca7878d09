/*
 * Handles taps on list rows only by closing the soft keyboard when it is shown; the tapped
 * position is just logged.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;
import android.widget.AdapterView;

import com.alvavan.penglife.util.Logger;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    ItemClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.log("item:" + i);
        // Tapping a row thus serves to close the keyboard.
        if (activity.keyboardShown)
            activity.toggleKeyboard(false);
    }

}
