/*
 * Handles a failed complaint-detail request by printing the stack trace, hiding the loading
 * indicator, showing a load-failure toast and ending the pull-to-refresh animation.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ComplainDetailErrorListener implements Response.ErrorListener {

    final ElifeComplainDetailActivity activity;

    ComplainDetailErrorListener(ElifeComplainDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.dismissLoading();
        activity.showToast("获取数据失败,请稍后重试!");
        // Without this call the pull-to-refresh header would keep showing its refreshing state
        // after a failed request.
        activity.refreshScrollView.onRefreshComplete();
    }
}
