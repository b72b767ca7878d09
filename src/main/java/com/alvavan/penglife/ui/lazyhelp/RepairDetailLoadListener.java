/*
 * Handles the repair detail reply. On status 200 the data is parsed into a StatusRecordList whose
 * list replaces the activity's statusLogs, and showStatusLogs renders it. Any other status shows
 * the server's message as a toast. Both paths then end the loading indicator and the
 * pull-to-refresh.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.StatusRecordList;

class RepairDetailLoadListener implements Response.Listener<ApiResponse> {
    final ElifeRepairDetailActivity activity;

    RepairDetailLoadListener(ElifeRepairDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                StatusRecordList statusList = JSONObject.parseObject(response.getData(), StatusRecordList.class);
                activity.statusLogs = statusList.getList();
                activity.showStatusLogs();
                break;

            default:
                activity.showToast(response.getMessage());
                break;
        }
        activity.dismissLoading();
        activity.refreshScroll.onRefreshComplete();
    }
}
