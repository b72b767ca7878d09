/*
 * Handles the server reply to adding the community captured at construction to favorites. On
 * status 200 it shows a toast, inserts that same community into favoriteManager and asks
 * HomeActivity to refresh the favorite list; otherwise it shows the server's message. The loading
 * indicator is hidden in both cases.
 */
package com.alvavan.penglife.ui;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;

class FavoriteCommunityAddListener implements Response.Listener<String> {
    
    final HomeActivity activity;
    
    final CommunityInfoForSelect community;
    
    FavoriteCommunityAddListener(HomeActivity activity, CommunityInfoForSelect community) {
        this.activity = activity;
        this.community = community;
    }
    
    public void handleResponse(String response) {
        ApiResponse res = JSONObject.parseObject(response, ApiResponse.class);
        switch (res.getStatus()) {
        case 200:
            activity.showToast("");
            activity.favoriteManager.insertCommunity(community);
            activity.refreshFavoriteList();
            break;
        default:
            activity.showToast(res.getMessage());
            break;
        }
        activity.hideLoading();
    }
    
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

}
