package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

/** The community's broadband page: on 200 its url is loaded; else the server's message. */
class BroadbandLoadListener implements Response.Listener<ApiResponse> {
    final NetWorkServiceActivity activity;

    BroadbandLoadListener(NetWorkServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The indicator is dismissed before branching, so it disappears on success and on a
        // server-side failure alike.
        activity.dismissLoading();
        if (response.getStatus() == 200) {
            // Reads the "url" key from the data JSON. If the key is absent, fastjson's getString
            // returns null, and loadPage receives that null.
            activity.loadPage(JSONObject.parseObject(response.getData()).getString("url"));
        } else {
            activity.showToast(response.getMessage());
        }
    }
}
