package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityActivityListResult;

/** Takes one page of community activities: page 1 replaces the list, later pages add to it. */
class ActivityListSuccessListener implements Response.Listener<ApiResponse> {
    final CommunityActivityListActivity activity;
    final boolean toRefresh;

    ActivityListSuccessListener(CommunityActivityListActivity activity, boolean toRefresh) {
        this.activity = activity;
        this.toRefresh = toRefresh;
        // isLoading is set as soon as the listener is built, so any other load trigger that checks
        // it holds back until onResponse or the error listener clears it.
        activity.isLoading = true;
    }

    @Override
    public void onResponse(ApiResponse response) {
        activity.isLoading = false;
        activity.listView.onRefreshComplete();
        switch (response.getStatus()) {
            case 200:
                CommunityActivityListResult result = JSONObject.parseObject(response.getData(), CommunityActivityListResult.class);
                // toRefresh, not the page number, decides whether rows are replaced. A refresh
                // clears the old rows first; a load-more keeps them and appends.
                if (toRefresh) {
                    activity.activities.clear();
                }
                activity.activities.addAll(result.getList());
                activity.hasMore = result.isNext();
                // page advances only on a 200 reply, so after a failure or a server error the same
                // page is asked for again.
                activity.page++;
                activity.adapter.notifyDataSetChanged();
                // With no next page the footer text becomes empty; for example, isNext false gives
                // "" instead of the load-more prompt.
                activity.setLoadMoreState(false, activity.hasMore ? "上拉加载更多" : "");
                break;
            default:
                activity.showToast(response.getMessage());
                activity.setLoadMoreState(false, "上拉加载更多");
                break;
        }
    }
}
