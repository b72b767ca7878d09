/*
 * Handles the complaint-detail response. A status 200 payload is parsed into a StatusRecordList,
 * whose list is stored in the activity's logs field before showStatusLogs is called. Any other
 * status shows the server's message as a toast.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.StatusRecordList;

class ComplainDetailSuccessListener implements Response.Listener<ApiResponse> {

    final ElifeComplainDetailActivity activity;

    ComplainDetailSuccessListener(ElifeComplainDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                StatusRecordList list = JSONObject.parseObject(response.getData(), StatusRecordList.class);
                activity.logs = list.getList();
                activity.showStatusLogs();
                break;
            default:
                activity.showToast(response.getMessage());
                break;
        }
        // Runs for both branches, so loading and refresh end once any response arrives.
        activity.dismissLoading();
        activity.refreshScrollView.onRefreshComplete();
    }
}
