/*
 * Handles a failed detail request by hiding the loading indicator and showing a network-error
 * toast. The shown person is left unchanged.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/** 获取详情失败的监听器 */
class CommunityIntroDetailErrorListener implements ErrorListener {

    final ElifeCommunityIntroDetailActivity activity;

    CommunityIntroDetailErrorListener(ElifeCommunityIntroDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
