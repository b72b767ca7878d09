/*
 * Syncs the favorite state of the shown post from an already parsed response. On status 200 it
 * reads the isFavorite flag from the data JSON, rewrites the local category-2 entry to match, and
 * updates isFavorited and the icon. Other statuses only show the server's message.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

/**
 * 是否收藏帖子请求成功后的回调
 */
class FavoriteStatusListener implements Response.Listener<ApiResponse> {
    final PostsDetailMoreActivity activity;

    FavoriteStatusListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handleResponse(apiResponse);
    }

    public void handleResponse(ApiResponse result) {
        switch (result.getStatus()) {
            case 200:
                JSONObject json = JSONObject.parseObject(result.getData());
                boolean isFavorite = json.getBoolean("isFavorite");
                // The old entry is removed first on both branches, so a false flag leaves no
                // category-2 row and a true flag leaves exactly one.
                activity.favoriteDao.deleteById(activity.posts.getPostsId(), new int[]{2});
                if (isFavorite) {
                    activity.favoriteDao.addPosts(activity.posts, 2);
                    activity.isFavorited = true;
                } else {
                    activity.isFavorited = false;
                }
                activity.updateFavoriteIcon();
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
    }
}
