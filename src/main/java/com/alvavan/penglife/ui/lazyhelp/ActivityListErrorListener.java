package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed page load: ends the refresh and lets the next scroll try again. */
class ActivityListErrorListener implements Response.ErrorListener {
    final CommunityActivityListActivity activity;
    final boolean toRefresh;

    ActivityListErrorListener(CommunityActivityListActivity activity, boolean toRefresh) {
        this.activity = activity;
        this.toRefresh = toRefresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // isLoading is reset so the next scroll can retry; page is unchanged, so the retry asks
        // for the same page.
        activity.isLoading = false;
        activity.listView.onRefreshComplete();
        activity.setLoadMoreState(false, "上拉加载更多");
        activity.showToast("获取数据失败,请稍后重试");
    }
}
