/*
 * Closes the soft keyboard as soon as the user starts dragging the list, but only while the
 * activity records the keyboard as shown.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.widget.AbsListView;

class HideKeyboardScrollListener implements AbsListView.OnScrollListener {

    final CircleOfNeighborsPostsDetailActivity activity;

    HideKeyboardScrollListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && activity.keyboardShown)
            activity.toggleKeyboard(false);
    }

    /**
     * Scroll position changes are ignored; only the start of a touch drag matters.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

}
