/*
 * Handles the building-list response for the repair form. On status 200 it parses a
 * BuildingListResult and passes each HouseInfo whose community id equals the one saved in
 * UserPrefs to fillHouseInfo. Other statuses are ignored without feedback, and the loading
 * indicator is dismissed in every case.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildingListResult;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.util.UserPrefs;

import java.util.List;

class RepairHouseListener implements Response.Listener<ApiResponse> {

    final ElifeRepairActivity activity;

    RepairHouseListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                BuildingListResult infoList = JSONObject.parseObject(response.getData(), BuildingListResult.class);
                List<HouseInfo> list = infoList.getList();
                int communityId = UserPrefs.getCommunityId(activity.context);
                // fillHouseInfo is called for every matching house, not just the first; with no
                // match it is never called.
                for (HouseInfo houseInfo : list) {
                    if (communityId == houseInfo.getCommunityId()) {
                        activity.fillHouseInfo(houseInfo);
                    }
                }
                break;
            default:
                break;
        }
        activity.dismissLoading();
    }
}
