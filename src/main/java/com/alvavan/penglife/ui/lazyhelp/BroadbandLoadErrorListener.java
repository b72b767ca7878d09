/*
 * When the broadband lookup fails at the network level, hides the loading indicator and shows a
 * fixed retry-later toast. The error itself is not read.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BroadbandLoadErrorListener implements Response.ErrorListener {
    final NetWorkServiceActivity activity;

    BroadbandLoadErrorListener(NetWorkServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("获取数据失败,请稍后重试");
    }
}
