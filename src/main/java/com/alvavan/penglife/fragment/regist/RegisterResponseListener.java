/*
 * Handles the registration reply, which arrives as a raw string and is parsed here into
 * ApiResponse. On status 200 it saves the new user locally, starts city selection when the
 * community id is 0, asks for push binding, and closes registration; otherwise it shows the server
 * message.
 */
package com.alvavan.penglife.fragment.regist;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.PushPrefs;
import com.alvavan.penglife.util.UserPrefs;

class RegisterResponseListener implements Response.Listener<String> {

    final RegistSetPwdFragment fragment;

    final String password;

    RegisterResponseListener(RegistSetPwdFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onResponse(String s) {
        ApiResponse apiResponse = JSONObject.parseObject(s, ApiResponse.class);
        switch (apiResponse.getStatus()){
            case 200: {
                // The data field is parsed again into UserInfo; name and hashed password are
                // filled in locally before saving.
                UserInfo userInfo = JSONObject.parseObject(apiResponse.getData(), UserInfo.class);
                userInfo.setUserName(fragment.username);
                userInfo.setPwd(AppUtils.md5(password));
                UserPrefs.saveUser(fragment.context, userInfo, true);
                // City selection is started before the registration page is finished below, so it
                // opens on top of whatever remains.
                if (userInfo.getCommunityInfo().getCommunityId()==0){
                    fragment.startActivity(new Intent(fragment.context, SelectCityActivity.class));
                }
                String registrationId = PushPrefs.getRegistrationId(fragment.context);
                // Binding is only requested when a push registration id is stored; the broadcast
                // starts with requestCount 0.
                if (!TextUtils.isEmpty(registrationId)){
                    Intent intent = new Intent();
                    intent.setAction("com.alvavan.penglife.PUSH_BIND");
                    intent.putExtra("RemoteId", registrationId);
                    intent.putExtra("requestCount", 0);
                    fragment.context.sendBroadcast(intent);
                }
                fragment.hideLoading();
                fragment.activity.finishPage(false);
                break;
            }
            default:
                fragment.hideLoading();
                fragment.showToast(apiResponse.getMessage());
                break;
        }
    }

}
