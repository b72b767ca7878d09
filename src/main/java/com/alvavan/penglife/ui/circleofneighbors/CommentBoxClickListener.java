/*
 * Click handler that hides the soft keyboard through the detail activity, but only while its
 * keyboardShown flag is true; when the flag is false a click does nothing.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;

class CommentBoxClickListener implements View.OnClickListener {
    final CircleOfNeighborsPostsDetailActivity activity;

    CommentBoxClickListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.keyboardShown) {
            activity.toggleKeyboard(false);
        }
    }
}
