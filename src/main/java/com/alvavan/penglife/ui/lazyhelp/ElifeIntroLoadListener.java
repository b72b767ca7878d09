/*
 * Success callback for the community intro screen's main request. Status 200 parses the data into
 * a ParkingSpaceListResult and stores its list in the activity's people field. Any other status
 * toasts the server's message.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.ParkingSpaceListResult;

/**
 * @desc Elife小区介绍界面数据加载成功监听器
 */
class ElifeIntroLoadListener implements Response.Listener<ApiResponse> {
    final ElifeCommunityIntroActivity activity;

    ElifeIntroLoadListener(ElifeCommunityIntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(ApiResponse apiResponse) {
        switch (apiResponse.getStatus()) {
            case 200:
                ParkingSpaceListResult result = JSONObject.parseObject(apiResponse.getData(), ParkingSpaceListResult.class);
                activity.people = result.getList();
                break;
            default:
                activity.showToast(apiResponse.getMessage());
                break;
        }
        // Runs after both branches, so the list redraws and the dialog closes whatever the status.
        activity.adapter.notifyDataSetChanged();//刷新小区Elife信息列表
        activity.dismissLoading();//关闭正在加载提示窗口
    }
}
