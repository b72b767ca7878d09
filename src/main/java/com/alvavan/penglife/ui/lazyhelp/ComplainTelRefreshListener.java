/*
 * Handles a pull-to-refresh of the complaint screen's tel list. It stores the list the same way as
 * the initial fetch and also releases the pull view.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

/** 下拉刷新列表成功的监听器 */
class ComplainTelRefreshListener implements Listener<ApiResponse> {

    final ElifeComplainActivity activity;

    ComplainTelRefreshListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                JSONObject json = JSONObject.parseObject(response.getData());
                List<CommonTelInfo> list = JSONObject.parseArray(json.getString("list"), CommonTelInfo.class);
                // Old numbers are cleared, then the new list is inserted, then the fetch time is
                // saved, in that order.
                activity.phoneStore.clearTels();
                activity.phoneStore.insertTels(list);
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());
                break;
            default:
                break;
        }

        // Called for every status, so the pull view is released even when the status is not 200.
        // Message 0 then makes the handler hide loading and redraw.
        activity.refreshScrollView.onRefreshComplete();// 刷新完毕
        activity.handler.sendEmptyMessage(0);
    }
}
