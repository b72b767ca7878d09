/*
 * Turns a favorite-community list response into HomeActivity state: status 200 replaces
 * favoriteCommunities from the list field of data, mirrors it into favoriteManager and notifies
 * the adapter, and favoritesLoaded records the outcome.
 */
package com.alvavan.penglife.ui;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;

class CommunityListListener implements Response.Listener<ApiResponse> {
    
    final HomeActivity activity;
    
    CommunityListListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    public void handleCommunityList(ApiResponse response) {
        switch (response.getStatus()) {
        case 200:
            String list = JSONObject.parseObject(response.getData()).getString("list");
            activity.favoriteCommunities = JSONObject.parseArray(list, CommunityInfoForSelect.class);
            activity.favoriteManager.clearAll();
            // clearAll before insertAll keeps the stored copy equal to the fetched list, e.g. two
            // fetched entries leave exactly two stored.
            activity.favoriteManager.insertAll(activity.favoriteCommunities);
            activity.favoriteAdapter.notifyDataSetChanged();
            activity.favoritesLoaded = true;
            break;
        default:
            activity.showToast("");
            activity.favoritesLoaded = false;
            break;
        }
        activity.hideLoading();
    }
    
    @Override
    public void onResponse(ApiResponse response) {
        handleCommunityList(response);
    }

}
