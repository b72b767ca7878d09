/*
 * Stores the community's phone numbers for SelectCarNumberFragment in the local TelDao, then asks
 * the fragment's handler to redraw them.
 */
package com.alvavan.penglife.fragment.parking;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

class PhoneNumbersListener implements Response.Listener<ApiResponse> {
    final SelectCarNumberFragment fragment;

    PhoneNumbersListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    public void handlePhoneNumbers(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                String data = response.getData();
                JSONObject telJson = JSONObject.parseObject(data);
                List<CommonTelInfo> telInfos = JSONObject.parseArray(telJson.getString("list"),
                        CommonTelInfo.class);
                // Clearing before inserting replaces the whole stored set, so numbers the server
                // no longer sends disappear. The refresh time is recorded only on this 200 path.
                fragment.phoneNumberDao.clearTels();
                fragment.phoneNumberDao.insertTels(telInfos);
                DbInfoPrefs.setCommonTelTime(fragment.context, System.currentTimeMillis());
                break;
        }
        // Sent for every status, so a non-200 reply still triggers hideLoading and a redraw from
        // the rows already stored.
        fragment.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handlePhoneNumbers(apiResponse);
    }
}
