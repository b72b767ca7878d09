package com.alvavan.penglife.fragment.circleofneighbors;

import com.alvavan.penglife.event.ShowEvent;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.Subscribe;

/**
 * Hot posts, the default tab: the community list's twin over module "hot" and PostsDao's hot
 * category (0). Open to every visitor, so it has no login or community prompt.
 */
public class HotPostsFragment extends CommunityPostsFragment {

    public HotPostsFragment() {
        module = "hot";
        category = 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Only for visitors does initData start a refresh here. A logged-in user gets nothing
        // beyond super.initData.
        if (!UserPrefs.isLoggedIn(context)) {
            postsListView.setRefreshing();
        }
    }

    @Subscribe
    @Override
    public void onEventStatusChanged(ShowEvent event) {
        // Message 1 redraws from the local cache before any tag check, so the visible list is
        // current even when no reload follows.
        if (event.show) {
            handler.sendEmptyMessage(1);
            if (!isHidden()) {
                refreshIfTagChanged();
            }
        }
    }
}
