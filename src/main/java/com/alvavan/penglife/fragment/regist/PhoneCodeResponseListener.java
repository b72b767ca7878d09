/*
 * Handles the server's reply to the first SMS code request, showing a toast and moving on to the
 * code entry step when the server reports status 200, 202 or 402.
 */
package com.alvavan.penglife.fragment.regist;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;

class PhoneCodeResponseListener implements Response.Listener<ApiResponse>{

    final RegistCheckPhoneNumFragment fragment;

    final String phone;

    PhoneCodeResponseListener(RegistCheckPhoneNumFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        // Stored before the status check so the code and password steps, which read
        // activity.phone, see the number whatever the outcome.
        fragment.activity.phone = phone;
        switch (apiResponse.getStatus()) {
            case 200:
                fragment.showToast("验证码已发送");
                DbInfoPrefs.updateLastSmsTime(fragment.context);
                fragment.goToSecurityFragment();
                break;
            case 202:
                fragment.showToast("验证码已发送");
                DbInfoPrefs.updateLastSmsTime(fragment.context);
                fragment.goToSecurityFragment();
                break;
            // 402 moves on without recording a new send time, so the next step's countdown runs
            // from the earlier stored send.
            case 402:
                fragment.showToast(apiResponse.getMessage());
                fragment.goToSecurityFragment();
                break;
            default:
                fragment.showToast(apiResponse.getMessage());
                break;
        }
        fragment.hideLoading();
    }

}
