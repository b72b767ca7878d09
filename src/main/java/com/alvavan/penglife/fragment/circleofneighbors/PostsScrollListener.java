package com.alvavan.penglife.fragment.circleofneighbors;

import android.widget.AbsListView;

/**
 * Loads the next page when the list is scrolled to its last row and the server has more.
 */
class PostsScrollListener implements AbsListView.OnScrollListener {
    final CommunityPostsFragment fragment;

    PostsScrollListener(CommunityPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // firstVisible > 0 stops a short list that fits on screen from loading on its own.
        // loadingPosts blocks a second request until finish runs.
        if (firstVisible > 0 && firstVisible + visibleCount >= totalCount && fragment.paging.hasMore
                && !fragment.loadingPosts && fragment.postsList.size() > 0) {
            fragment.loadPosts(false);
        }
    }
}
