/*
 * Handles a pull-to-refresh of the common tel list. On status 200 it reads the "list" array from
 * the data object, clears and refills the stored tels through dbHelper and records the refresh
 * time in DbInfoPrefs. Any other status leaves stored tels untouched. Either way the refresh
 * animation ends and message 0 is posted to RepairHandler.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

class RepairRefreshSuccessListener implements Response.Listener<ApiResponse> {

    final ElifeRepairActivity activity;

    RepairRefreshSuccessListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                JSONObject repairJson = JSONObject.parseObject(response.getData());
                List<CommonTelInfo> telList = JSONObject.parseArray(repairJson.getString("list"), CommonTelInfo.class);
                // Clearing before inserting leaves only the server's entries stored, with none
                // left over from earlier fetches.
                activity.dbHelper.clearTels();
                activity.dbHelper.insertTels(telList);
                // The time is written only after a successful replace, never for an error status.
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());
                break;
            default:
                break;
        }
        activity.refreshScroll.onRefreshComplete();
        activity.handler.sendEmptyMessage(0);
    }
}
