/*
 * Receives the remaining-space count for the community of the selected house and shows it on
 * SelectCarNumberFragment's form.
 */
package com.alvavan.penglife.fragment.parking;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.ParkingInfo;

/**
 * Status 200 stores parkingInfo, which the confirm page later reads for its remark. Other
 * statuses toast the server message.
 */
class ResidueCountListener implements Response.Listener<ApiResponse> {
    final SelectCarNumberFragment fragment;

    ResidueCountListener(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResidueCount(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                // The whole data object is parsed into ParkingInfo and kept on the activity, and
                // its remain value is written into residueNumberText.
                fragment.parkingActivity.parkingInfo = JSONObject.parseObject(response.getData(),
                        ParkingInfo.class);
                fragment.residueNumberText.setText(fragment.parkingActivity.parkingInfo.getRemain());
                break;

            // A non-200 reply does not clear an earlier parkingInfo, so the confirm page can still
            // show a remark from an earlier count.
            default:
                fragment.showToast(response.getMessage());
                break;
        }
        // Hidden on both branches, after the text or the toast is set.
        fragment.hideLoading();
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        handleResidueCount(apiResponse);
    }
}
