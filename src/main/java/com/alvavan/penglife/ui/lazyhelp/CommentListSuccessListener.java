package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityItemListResult;

/** One page of comments: page 1 replaces the list, later pages add to it. */
class CommentListSuccessListener implements Response.Listener<ApiResponse> {
    final CommunityActivityDetailActivity activity;
    final boolean toRefresh;

    CommentListSuccessListener(CommunityActivityDetailActivity activity, boolean toRefresh) {
        this.activity = activity;
        this.toRefresh = toRefresh;
        // A load is marked in flight from construction. onResponse clears the flag whatever the
        // status.
        activity.isLoading = true;
    }

    @Override
    public void onResponse(ApiResponse response) {
        activity.isLoading = false;
        if (response.getStatus() == 200) {
            CommunityItemListResult result = JSONObject.parseObject(response.getData(), CommunityItemListResult.class);
            // A refresh empties comments before adding the new page; a load-more appends to what
            // is there.
            if (toRefresh) {
                activity.comments.clear();
            }
            activity.comments.addAll(result.getList());
            activity.hasMore = result.isNext();
            // page moves only on a 200 reply. Any other status leaves page, the list and hasMore
            // unchanged.
            activity.page++;
            activity.commentAdapter.notifyDataSetChanged();
        }
        // This runs for every status, so after a non-200 reply the footer reflects the previous
        // hasMore value.
        activity.setLoadMoreState(false, activity.hasMore ? "上拉加载更多" : "");
    }
}
