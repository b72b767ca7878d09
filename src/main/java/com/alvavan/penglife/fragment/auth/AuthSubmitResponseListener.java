package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class AuthSubmitResponseListener implements Response.Listener<String> {
    final AuthReservedInfoFragment fragment;

    AuthSubmitResponseListener(AuthReservedInfoFragment authReservedInfoFragment) {
        fragment = authReservedInfoFragment;
    }

    public void handleAuthSubmit(final String response) {
        final ApiResponse apiResponse = com.alibaba.fastjson.JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                // On success the fragment goes on to bind the community.
                fragment.bindCommunity();
                break;
            default:
                fragment.showToast(apiResponse.getMessage());
                break;
        }
        // Runs after either branch, so the loading indicator is cleared whether or not the status
        // was 200.
        fragment.hideLoading();
    }

    @Override
    public void onResponse(final String response) {
        handleAuthSubmit(response);
    }
}
