/*
 * When loading repair details fails, prints the error, closes the loading indicator, shows a retry
 * toast and ends ElifeRepairDetailActivity's pull-to-refresh. Any status logs already shown are
 * left untouched.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RepairDetailErrorListener implements Response.ErrorListener {
    final ElifeRepairDetailActivity activity;

    RepairDetailErrorListener(ElifeRepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.dismissLoading();
        activity.showToast("获取数据失败,请稍后重试!");
        activity.refreshScroll.onRefreshComplete();
    }
}
