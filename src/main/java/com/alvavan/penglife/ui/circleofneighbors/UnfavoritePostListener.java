/*
 * Handles a successful unfavorite request. On status 200 it deletes the post's local category-2
 * entry, sets isFavorited to false, refreshes the icon, decrements the follow counter and closes
 * the menu. Other statuses toast the server's message.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;

class UnfavoritePostListener implements Response.Listener {
    final PostsDetailMoreActivity activity;

    UnfavoritePostListener(PostsDetailMoreActivity activity) {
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
                activity.favoriteDao.deleteById(activity.posts.getPostsId(), new int[]{2});
                activity.showToast("取消收藏成功");
                activity.isFavorited = false;
                activity.updateFavoriteIcon();
                // 关注的帖子数减少
                UserPrefs.decrementFollowCount(activity.context);
                activity.closeMenu();
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
        // This sits outside the switch, so loading is dismissed on success and on server-reported
        // failure alike.
        activity.dismissLoading();
    }
}
