/*
 * Volley success callback that reads the about and service URLs out of an API response and saves
 * them through DbInfoPrefs, using the setting activity's context.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.text.TextUtils;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.Logger;

class AboutUrlResponseListener implements Response.Listener<ApiResponse> {

    final SettingActivity activity;

    AboutUrlResponseListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        parseAboutUrls(response);
    }

    public void parseAboutUrls(ApiResponse response) {
        // Only status 200 is handled; any other status is dropped with nothing logged or stored.
        switch (response.getStatus()) {
            case 200:
                // The data field is parsed as a JSON object; a missing key gives null, which the
                // emptiness check below rejects.
                String aboutUrl = com.alibaba.fastjson.JSONObject.parseObject(response.getData()).getString("about_url");
                String serviceUrl = com.alibaba.fastjson.JSONObject.parseObject(response.getData()).getString("service_url");
                // Both URLs must be non-empty for anything to be saved, so a response carrying
                // only one of them saves neither.
                if (!TextUtils.isEmpty(aboutUrl) && !TextUtils.isEmpty(serviceUrl)) {
                    Logger.info("GetAboutAndServiceUrl", aboutUrl + "\n" + serviceUrl);
                    DbInfoPrefs.saveServiceInfo(activity.context, aboutUrl, serviceUrl);
                } else {
                    Logger.warn("GetAboutAndServiceUrl", "about_url or servie_url is empty!");
                }
                break;
            default:
                break;
        }
    }
}
