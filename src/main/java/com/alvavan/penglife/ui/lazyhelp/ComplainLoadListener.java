/*
 * Volley success callback for the complaint screen's phone-list load. On status 200 it reads the
 * list field of the JSON data as CommonTelInfo entries, replaces the adapter contents with them
 * and stamps the update time. Any other status leaves the list as it was.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

/**
 * @desc 投诉界面电话数据加载请求监听器
 */
class ComplainLoadListener implements Response.Listener<ApiResponse> {
    final ComplainActivity activity;

    ComplainLoadListener(ComplainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(ApiResponse apiResponse) {
        switch (apiResponse.getStatus()) {
            case 200:
                JSONObject resultJson = JSONObject.parseObject( apiResponse.getData() );
                List<CommonTelInfo> list = JSONObject.parseArray( resultJson.getString("list"), CommonTelInfo.class);
                activity.adapter.clear();//清空电话列表
                activity.adapter.addAll(list);//添加电话列表
                DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());//设置电话列表添加时间
                break;
            default:
                break;
        }
        // Posted for every status, so the screen's message-0 path runs even after a non-200 reply.
        activity.handler.sendEmptyMessage(0);//发送显示数据的消息
    }
}
