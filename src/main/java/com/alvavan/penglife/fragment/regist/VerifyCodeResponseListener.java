/*
 * Handles the code verification reply, parsed here from a raw string into ApiResponse; status 200
 * replaces the code step with the password step, anything else shows the server message.
 */
package com.alvavan.penglife.fragment.regist;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ApiResponse;

class VerifyCodeResponseListener implements Response.Listener<String> {

    final RegistCheckSecurityFragment fragment;

    VerifyCodeResponseListener(RegistCheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String s) {
        ApiResponse apiResponse = JSONObject.parseObject(s, ApiResponse.class);
        switch (apiResponse.getStatus()){
            case 200: {
                // Allows state loss because the reply may arrive after the activity has saved its
                // state.
                fragment.activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_regist_root, new RegistSetPwdFragment()).commitAllowingStateLoss();
                break;
            }
            default:
                fragment.showToast(apiResponse.getMessage());
                break;
        }
        fragment.hideLoading();
    }

}
