/*
 * Handles the staff detail response. On status 200 the payload is parsed into a CommunityIntro,
 * stored in activity.person and displayed. Other statuses show the server's message.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityIntro;

/** 获取详情成功的监听器 */
class CommunityIntroDetailListener implements Listener<ApiResponse> {

    final ElifeCommunityIntroDetailActivity activity;

    CommunityIntroDetailListener(ElifeCommunityIntroDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (response.getStatus()) {
            case 200:
                // person is assigned before showPersonnel is called, so that method renders the
                // new record.
                activity.person = JSONObject.parseObject(response.getData(), CommunityIntro.class);
                activity.showPersonnel();
                break;
            default:
                activity.showToast(response.getMessage());
                break;
        }
        // Runs for every status, so loading is cleared either way.
        activity.dismissLoading();
    }
}
