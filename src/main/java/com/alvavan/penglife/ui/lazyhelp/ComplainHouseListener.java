/*
 * Takes the building list response for the complaint form and fills in each house that belongs to
 * the user's stored community.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildingListResult;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.util.UserPrefs;

import java.util.List;

/** 获取房屋列表成功的监听器 */
class ComplainHouseListener implements Listener<ApiResponse> {

    final ElifeComplainActivity activity;

    ComplainHouseListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                // The payload is parsed as a BuildingListResult, and only its list is kept.
                List<HouseInfo> houseList = JSONObject.parseObject(response.getData(), BuildingListResult.class)
                        .getList();
                int communityId = UserPrefs.getCommunityId(activity.context);
                // fillHouseInfo is called once per house whose community id matches, in list
                // order. With no match, the form is left as it was.
                for (HouseInfo houseInfo : houseList) {
                    if (communityId == houseInfo.getCommunityId()) {
                        activity.fillHouseInfo(houseInfo);
                    }
                }
                break;
            default:
                // Other statuses change nothing but still reach dismissLoading.
                break;
        }
        activity.dismissLoading();
    }
}
