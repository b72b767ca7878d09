/*
 * Stores the common telephone list fetched for the complaint screen, then hands off to
 * ComplainHandler to redraw it.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

class ComplainTelListListener implements Listener<ApiResponse> {

    final ElifeComplainActivity activity;

    ComplainTelListListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {

        switch (response.getStatus()) {
            case 200:
                JSONObject json = JSONObject.parseObject(response.getData());
                // The list is read from the payload's "list" field.
                List<CommonTelInfo> list = JSONObject.parseArray(json.getString("list"), CommonTelInfo.class);
                // Stored numbers are cleared before the new ones are inserted, and the fetch time
                // is saved only afterwards.
                activity.phoneStore.clearTels();
                activity.phoneStore.insertTels(list);
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());
                break;
            default:
                // Any other status leaves storage untouched.
                break;
        }

        // Sent for every status. Loading is hidden by the handler's case 0, not here.
        activity.handler.sendEmptyMessage(0);
    }
}
