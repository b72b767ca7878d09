/*
 * Handles a successful favorite request. On status 200 it makes the local store hold exactly one
 * category-2 entry for the post, sets isFavorited to true, refreshes the icon, increments the
 * user's follow counter and closes the menu. Any other status shows the server's message, and the
 * loading indicator is dismissed in both cases.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;

class FavoritePostListener implements Response.Listener {
    final PostsDetailMoreActivity activity;

    FavoritePostListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        ApiResponse result = JSONObject.parseObject(response, ApiResponse.class);
        switch (result.getStatus()) {
            case 200:
                // Deleting before adding means a repeated success cannot leave two category-2 rows
                // for the same post.
                activity.favoriteDao.deleteById(activity.posts.getPostsId(),
                        new int[]{2});
                activity.favoriteDao.addPosts(activity.posts, 2);
                activity.showToast("收藏成功");
                activity.isFavorited = true;
                activity.updateFavoriteIcon();
                // 关注的帖子数增加
                UserPrefs.incrementFollowCount(activity.context);
                activity.closeMenu();
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
        activity.dismissLoading();
    }
}
