package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

/**
 * Handles the community bind that follows the auth submit; on status 200 it marks the user
 * authenticated and finishes the flow.
 */
class CommunityBindResponseListener implements Response.Listener<String> {
    final AuthReservedInfoFragment fragment;

    CommunityBindResponseListener(AuthReservedInfoFragment authReservedInfoFragment) {
        fragment = authReservedInfoFragment;
    }

    public void handleCommunityBind(final String response) {
        final ApiResponse apiResponse = com.alibaba.fastjson.JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                // The flag is set on the activity's community object before saving, so the
                // persisted copy carries the authenticated value.
                fragment.ownerActivity.community.setIsAuthenticated(1);
                UserPrefs.saveCommunity(fragment.context, fragment.ownerActivity.community);
                TelDao telDao = new TelDao(fragment.context);
                // The DAO is opened only for this clear and closed right after, so no database
                // handle stays open past the callback.
                telDao.clearTels();
                telDao.close();
                // Subscribers hear about the community change before the fragment finishes the
                // flow.
                BusProvider.getInstance().post(new CommunityChangedEvent());
                fragment.goToFinish();
                break;
            default:
                fragment.showToast(apiResponse.getMessage());
                break;
        }
        fragment.hideLoading();
    }

    @Override
    public void onResponse(final String response) {
        handleCommunityBind(response);
    }
}
