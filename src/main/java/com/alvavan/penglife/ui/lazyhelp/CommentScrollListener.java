package com.alvavan.penglife.ui.lazyhelp;

import android.widget.AbsListView;

/** Hides the keyboard when the list is dragged and loads the next page of comments at its end. */
class CommentScrollListener implements AbsListView.OnScrollListener {
    final CommunityActivityDetailActivity activity;

    CommentScrollListener(CommunityActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.toggleSoftInput(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // More loads only when the last row is visible, more pages exist, no load is running and
        // the list is not empty. The empty check keeps this from firing before the first page
        // arrives.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && activity.hasMore && !activity.isLoading
                && activity.comments.size() > 0) {
            activity.loadComments(false);
        }
    }
}
