/*
 * Handles the server reply for CommonTelActivity's common telephone list. On status 200 it parses
 * the data's list field. A non-empty list replaces the local table, records the fetch time and
 * sends message 1 to the activity's handler; an empty list, or any other status, shows the same
 * notice toast. Every path then ends the pull-to-refresh and the loading indicator.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

class CommonTelListener implements Response.Listener<ApiResponse> {
    final CommonTelActivity activity;

    CommonTelListener(CommonTelActivity activity) {
        this.activity = activity;
    }

    public void handleCommonTelResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                JSONObject jsonObj = JSONObject.parseObject(response.getData());
                List<CommonTelInfo> tels = JSONObject.parseArray(jsonObj.getString("list"), CommonTelInfo.class);
                if (tels.size() == 0) {
                    activity.showToast("物业太懒了,还没有上传信息哦~");
                } else {
                    // Clearing before inserting makes the table hold exactly the fetched list
                    // rather than adding to earlier rows.
                    activity.telDao.clear();
                    activity.telDao.insertAll(tels);
                    DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());
                    activity.handler.sendEmptyMessage(1);
                }
                break;

            default:
                activity.showToast("物业太懒了,还没有上传信息哦~");
                break;
        }
        activity.telListView.onRefreshComplete();
        activity.dismissLoading();
    }


    @Override
    public void onResponse(ApiResponse response) {
        handleCommonTelResponse(response);
    }

}
