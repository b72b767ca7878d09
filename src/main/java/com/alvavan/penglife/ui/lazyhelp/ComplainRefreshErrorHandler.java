/*
 * Error callback for the complaint screen's pull-to-refresh request. It closes the dialog, shows a
 * toast, ends the pull-to-refresh spinner and posts message 0 so the existing list is redrawn.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @desc 投诉界面电话数据更新错误处理器
 */
class ComplainRefreshErrorHandler implements Response.ErrorListener  {
    final ComplainActivity activity;

    ComplainRefreshErrorHandler(ComplainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
        activity.refreshView.onRefreshComplete();//停止刷新电话列表
        activity.handler.sendEmptyMessage(0);//发送显示数据的消息
    }
}
