/*
 * Handles the store search reply: on status 200 it empties the activity's store list and refills
 * it with the parsed StoreList entries, then asks the refresh handler to re-render. Any other
 * status shows the server's message.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.StoreList;

import java.net.HttpURLConnection;

class SearchStoreResponseListener implements Response.Listener<ApiResponse> {

    final SearchStoreActivity activity;

    SearchStoreResponseListener(SearchStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case HttpURLConnection.HTTP_OK:
                StoreList storeList = JSONObject.parseObject(response.getData(), StoreList.class);

                activity.stores.clear();
                activity.stores.addAll(storeList.getList());
                // Message 0 lets the handler choose between the list and the empty view from the
                // new size.
                activity.refreshHandler.sendEmptyMessage(0);
                break;
            default:
                activity.showToast(response.getMessage());
                break;
        }
        // Reached after every status, so the loading indicator closes on both success and a
        // server-reported failure.
        activity.dismissLoading();
    }
}
