/*
 * Error callback for a complaint-screen phone request that closes the dialog, shows a
 * network-error toast and posts message 0. Unlike ComplainRefreshErrorHandler, it does not end the
 * pull gesture.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @desc 投诉界面电话数据请求错误监听器
 */
class ComplainRefreshErrorListener implements Response.ErrorListener {
    final ComplainActivity activity;

    ComplainRefreshErrorListener(ComplainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
        activity.handler.sendEmptyMessage(0);
    }
}
