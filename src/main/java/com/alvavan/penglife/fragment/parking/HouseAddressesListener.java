/*
 * Receives the certified-house list for SelectCarNumberFragment, parses it into HouseInfo entries
 * and rebuilds the house spinner from them.
 */
package com.alvavan.penglife.fragment.parking;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildingListResult;

class HouseAddressesListener implements Response.Listener<ApiResponse> {
    final SelectCarNumberFragment fragment;

    HouseAddressesListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    public void handleHouseAddresses(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                BuildingListResult result = JSONObject.parseObject(response.getData(),
                        BuildingListResult.class);
                // Assigned before refreshHouseSpinner is called, because that method reads this
                // list to build the labels.
                fragment.houseAddresses = result.getList();
                fragment.refreshHouseSpinner();
                break;
            // Any non-200 status keeps the previous houseAddresses and spinner; only loading is
            // hidden.
            default:
                break;
        }
        fragment.hideLoading();
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handleHouseAddresses(apiResponse);
    }
}
