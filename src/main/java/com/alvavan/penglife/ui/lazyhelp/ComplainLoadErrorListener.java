/*
 * Volley error callback for the complaint screen's first phone-list request. Any failure closes
 * the loading dialog and shows a network-error toast, and the current list stays as it is.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @desc 投诉界面网络请求错误监听器
 */
class ComplainLoadErrorListener implements Response.ErrorListener {
    final ComplainActivity activity;

    ComplainLoadErrorListener(ComplainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
