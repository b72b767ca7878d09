/*
 * Success callback for the community intro screen's phone request. Status 200 parses the list
 * field of the data into CommonTelInfo entries, clears the activity's store, inserts the entries
 * and then stamps the update time. Any other status toasts the server message and keeps what is
 * stored.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

/**
 * @desc Elife小区介绍界面列表数据加载成功监听器
 */
class ElifeListLoadListener implements Response.Listener<ApiResponse> {
    final ElifeCommunityIntroActivity activity;

    ElifeListLoadListener(ElifeCommunityIntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(ApiResponse apiResponse) {
        switch (apiResponse.getStatus()) {
            case 200:
                JSONObject resultJson = JSONObject.parseObject(apiResponse.getData());
                List<CommonTelInfo> list = JSONObject.parseArray( resultJson.getString("list"), CommonTelInfo.class);
                activity.store.clearTels();//清空列表
                activity.store.insertTels( list );//添加新的列表项目
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());//设置常用电话更新的时间
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        // Posted after either branch, so the screen is redrawn from the store in both cases.
        activity.handler.sendEmptyMessage(0);//通知Handler显示数据
    }
}
