/*
 * Handles the deals API reply: on status 200 it parses the data as an EntryList, replaces the
 * activity's deal list, refreshes the deal adapter and marks deals as loaded.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.EntryList;

import java.net.HttpURLConnection;

class LoveLifeDataResponseListener implements Response.Listener<ApiResponse> {

    final LoveLifeMenuActivity activity;

    LoveLifeDataResponseListener(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case HttpURLConnection.HTTP_OK:
                EntryList dealsList = JSONObject.parseObject(response.getData(), EntryList.class);
                // The list reference is replaced, not merged, before notifyDataSetChanged, so the
                // adapter reads the new entries on its next pass.
                activity.deals = dealsList.getList();
                activity.dealAdapter.notifyDataSetChanged();
                activity.dealsLoaded = true;
                break;
        }
        // Reached for every status, so the requesting flag clears even when a non-200 reply keeps
        // the old deals and dealsLoaded.
        activity.dealsRequesting = false;
    }
}
