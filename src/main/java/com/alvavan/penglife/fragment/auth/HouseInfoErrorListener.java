package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure path for the house-info request; shows the same message as a non-200 status.
 */
class HouseInfoErrorListener implements Response.ErrorListener {
    final AuthHouseInfoFragment fragment;

    HouseInfoErrorListener(AuthHouseInfoFragment authHouseInfoFragment) {
        fragment = authHouseInfoFragment;
    }

    @Override
    public final void onErrorResponse( final VolleyError error) {
        fragment.showToast("获取信息失败,请重试!");
        // Clears the loading indicator.
        fragment.hideLoading();
    }
}
