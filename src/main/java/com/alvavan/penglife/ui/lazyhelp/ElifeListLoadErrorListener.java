/*
 * Error callback for the community intro screen's phone-list request. It closes the dialog and
 * shows a toast, then posts message 0 so the screen still redraws from what is stored locally.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @desc Elife小区介绍界面列表数据加载失败监听器
 */
class ElifeListLoadErrorListener implements Response.ErrorListener {
    final ElifeCommunityIntroActivity activity;

    ElifeListLoadErrorListener(ElifeCommunityIntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();//关闭正在加载提示窗口
        activity.showToast("网络错误,请稍后重试");//显示网络错误
        activity.handler.sendEmptyMessage(0);//刷新数据
    }
}
