package com.alvavan.penglife.fragment.circleofneighbors;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 ("refresh local") redraws the list from the local cache of the fragment's category,
 * so likes, comments and a newly published post made elsewhere show.
 */
class PostsHandler extends Handler {
    final CommunityPostsFragment fragment;

    PostsHandler(CommunityPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignored until postsManager exists. The list reference is replaced, not refilled; the
        // adapter reads fragment.postsList on every call, so it sees the new list.
        if (msg.what == 1 && fragment.postsManager != null) {
            fragment.postsList = fragment.postsManager.getPostsList(fragment.categoryTag, fragment.category);
            fragment.postsAdapter.notifyDataSetChanged();
        }
    }
}
