/*
 * Handles the repair-part list response: status 200 stores the parsed RepairPartList contents in
 * the activity's partList, other statuses show the server's message, and loading is dismissed
 * either way.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.RepairPartList;

class RepairPartsListener implements Response.Listener<ApiResponse> {

    final ElifeRepairActivity activity;

    RepairPartsListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()){
            case 200:
                RepairPartList infoList = JSONObject.parseObject(response.getData(), RepairPartList.class);
                // The previous list is replaced, not merged.
                activity.partList = infoList.getList();
                break;
            default:
                activity.showToast(response.getMessage());
                break;
        }
        activity.dismissLoading();
    }
}
