package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.RepairPartList;

class CommunityListSuccessListener implements Response.Listener<ApiResponse> {

    final ElifeRepairActivity activity;

    CommunityListSuccessListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse status) {
        switch (status.getStatus()){
            case 200:
                RepairPartList infoList = JSONObject.parseObject(status.getData(), RepairPartList.class);
                activity.partList = infoList.getList();
                break;
            default:
                activity.showToast(status.getMessage());
                break;
        }
        activity.dismissLoading();
    }
}
