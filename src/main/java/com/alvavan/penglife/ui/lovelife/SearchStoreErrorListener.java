/*
 * When a store search fails, shows a fixed failure toast and sends message 0 so the refresh
 * handler re-renders the current list or the empty view, then hides the loading indicator.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchStoreErrorListener implements Response.ErrorListener {

    final SearchStoreActivity activity;

    SearchStoreErrorListener(SearchStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("数据加载失败,请稍后重试");
        activity.refreshHandler.sendEmptyMessage(0);
        activity.dismissLoading();
    }
}
