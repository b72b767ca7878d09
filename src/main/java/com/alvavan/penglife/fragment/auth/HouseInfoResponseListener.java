package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.HouseholderInfo;

class HouseInfoResponseListener implements Response.Listener<ApiResponse> {
    final AuthHouseInfoFragment fragment;

    HouseInfoResponseListener(AuthHouseInfoFragment authHouseInfoFragment) {
        fragment = authHouseInfoFragment;
    }

    public void handleHouseInfo(final ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                // The info is stored on the activity, which outlives this fragment once the
                // container is replaced below.
                fragment.ownerActivity.householderInfo = com.alibaba.fastjson.JSONObject.parseObject(response.getData(), HouseholderInfo.class);
                fragment.ownerActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_auth_content, new AuthReservedInfoFragment()).commit();
                break;
            default:
                fragment.showToast("获取信息失败,请重试!");
                break;
        }
        fragment.hideLoading();
    }

    @Override
    public void onResponse(final ApiResponse response) {
        handleHouseInfo(response);
    }
}
