/*
 * Volley error callback for the report request that clears the loading indicator and shows a
 * network-error toast, leaving the screen open.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final ReportActivity activity;

    ReportErrorListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
