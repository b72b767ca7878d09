package com.alvavan.penglife.fragment.circleofneighbors;

/**
 * Paging state of the posts list: whether the server has a next page, and the end of a load.
 */
class PostsRefreshHelper {
    final CommunityPostsFragment fragment;
    boolean hasMore = true;

    PostsRefreshHelper(CommunityPostsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ends every load, on success or failure, so scrolling can load again.
     */
    void finish() {
        fragment.loadingPosts = false;
        fragment.postsListView.onRefreshComplete();
    }
}
