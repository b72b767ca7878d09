/*
 * Ends a failed pull-to-refresh: hides loading, shows an error toast, releases the pull view and
 * sends message 0, so the stored list is shown again.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/** 下拉刷新列表失败的监听器 */
class ComplainTelRefreshErrorListener implements ErrorListener {

    final ElifeComplainActivity activity;

    ComplainTelRefreshErrorListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
        activity.refreshScrollView.onRefreshComplete();// 刷新完毕
        activity.handler.sendEmptyMessage(0);
    }
}
