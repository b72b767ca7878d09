/*
 * Handles the banner-list reply for LazyHelpActivity. On status 200 the data is parsed into
 * banners, saved to preferences and marked pending, then loadCommunityBanners is called. Other
 * statuses change nothing. promotesRequested is cleared on every path, as the error listener also
 * does.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.util.LazyAdPrefs;

import java.util.List;

class LazyHelpListListener implements Response.Listener<ApiResponse> {
    final LazyHelpActivity activity;

    LazyHelpListListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    public void handleListResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                List<BannerItem> banners = JSONObject.parseArray(response.getData(), BannerItem.class);
                LazyAdPrefs.saveLazyAds(activity.context, banners);
                activity.promotesPending = true;
                activity.loadCommunityBanners();
                break;

            default:
                break;
        }
        activity.promotesRequested = false;
    }

    @Override
    public void onResponse(ApiResponse response) {
        handleListResponse(response);
    }
}
