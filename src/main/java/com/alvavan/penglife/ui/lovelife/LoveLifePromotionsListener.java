/*
 * Handles the promotions reply: on status 200 it parses the data as a list of BannerItem, saves it
 * to preferences, has the activity show the banners and marks promotions as loaded.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.util.LoveLifeAdPrefs;

import java.net.HttpURLConnection;
import java.util.List;

class LoveLifePromotionsListener implements Response.Listener<ApiResponse> {

    final LoveLifeMenuActivity activity;

    LoveLifePromotionsListener(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case HttpURLConnection.HTTP_OK:
                List<BannerItem> bannerItems = JSONObject.parseArray(response.getData(), BannerItem.class);
                // Banners are saved to preferences before showBanners runs, and the loaded
                // flag is set only after that.
                LoveLifeAdPrefs.saveLoveLifeAds(activity.context, bannerItems);
                activity.showBanners();
                activity.promotionsLoaded = true;
                break;
        }
        // Runs for every status, so a non-200 reply clears the in-flight flag without saving,
        // showing or marking anything.
        activity.promotionsRequesting = false;
    }
}
