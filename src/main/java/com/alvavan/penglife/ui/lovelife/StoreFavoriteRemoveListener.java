/*
 * Handles the raw reply to removing a store from favorites. It parses the string into an
 * ApiResponse and, on status 200, clears isFavorite, shows a success toast and deletes the store
 * from the local favorite store; other statuses show the server's message.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

import java.net.HttpURLConnection;

class StoreFavoriteRemoveListener implements Response.Listener<String> {

    final StoreIndexActivity activity;

    StoreFavoriteRemoveListener(StoreIndexActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case HttpURLConnection.HTTP_OK:
                activity.isFavorite = false;
                activity.showToast("取消收藏成功");
                activity.favoriteDao.deleteStore(activity.store.getStoreId()+"");
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        // Runs for every status, so the icon matches isFavorite whether or not it changed.
        activity.updateFavoriteIcon();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
