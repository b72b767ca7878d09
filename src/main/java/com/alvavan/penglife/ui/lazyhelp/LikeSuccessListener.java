/*
 * Handles a like response. Status 200 sets the person's isLike to 1 and redraws the detail; other
 * statuses change nothing.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;

/** 点赞成功的监听器 */
class LikeSuccessListener implements Listener<String> {

    final LikeClickListener owner;

    LikeSuccessListener(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
        switch (apiResponse.getStatus()) {
            case 200:
                owner.activity.person.setIsLike(1);
                owner.activity.showPersonnel();
                break;
            default:
                break;
        }
        // Cleared for every status, so the button accepts the next tap.
        owner.likeBusy = false;
    }
}
