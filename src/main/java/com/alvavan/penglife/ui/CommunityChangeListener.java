/*
 * Applies the server's answer to a community-switch request on HomeActivity. The raw string is
 * parsed into an ApiResponse and its data into the chosen community; status 200 saves that
 * community to UserPrefs, clears stored contacts through TelDao, posts a MenuCommunityChangedEvent
 * and refreshes user info, while any other status shows the server message.
 */
package com.alvavan.penglife.ui;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.event.MenuCommunityChangedEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class CommunityChangeListener implements Response.Listener<String> {
    
    final HomeActivity activity;
    
    CommunityChangeListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    public void handleChangeResponse(String response) {
        ApiResponse res = JSONObject.parseObject(response, ApiResponse.class);
        CommunityInfoForSelect community = JSONObject.parseObject(res.getData(), CommunityInfoForSelect.class);
        switch (res.getStatus()) {
        case 200:
            UserPrefs.saveCommunity(activity, community);
            TelDao telDao = new TelDao(activity);
            telDao.clearTels(); // 清空已有联系人
            telDao.close();
            // Posted only after the new community is saved and the old contacts cleared.
            BusProvider.getInstance().post(new MenuCommunityChangedEvent());
            activity.refreshUserInfo();
            break;
        default:
            activity.showToast(res.getMessage());
            break;
        }
        activity.hideLoading();
    }
    
    @Override
    public void onResponse(String response) {
        handleChangeResponse(response);
    }

}
