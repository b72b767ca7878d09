/*
 * Pull-to-refresh success callback for the complaint screen. Status 200 swaps the adapter contents
 * for the list array parsed from the response data and stamps the update time. Any other status
 * keeps the old entries.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

/**
 * @desc 投诉界面电话数据更新成功监听器
 */
class ComplainRefreshListener implements Response.Listener<ApiResponse> {
    final ComplainActivity activity;

    ComplainRefreshListener(ComplainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(ApiResponse apiResponse) {
        switch (apiResponse.getStatus()) {
            case 200:
                JSONObject resultJson = JSONObject.parseObject(apiResponse.getData());
                List<CommonTelInfo> list = JSONObject.parseArray( resultJson.getString("list"), CommonTelInfo.class);
                activity.adapter.clear();//清空电话列表
                activity.adapter.addAll( list );//添加电话信息
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());//设置添加电话信息时间
                break;
            default:
                break;
        }
        // Done for every status, so the pull gesture ends and the list is redrawn even when the
        // server answered with an error status.
        activity.refreshView.onRefreshComplete();//停止刷新
        activity.handler.sendEmptyMessage(0);//发送显示数据的消息
    }
}
