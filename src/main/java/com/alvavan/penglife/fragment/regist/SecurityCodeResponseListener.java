/*
 * Handles the reply to a resend request on the code step, restarting the 60-second wait when the
 * server reports 200 or 202.
 */
package com.alvavan.penglife.fragment.regist;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.DbInfoPrefs;

class SecurityCodeResponseListener implements Response.Listener<ApiResponse> {

    final RegistCheckSecurityFragment fragment;

    SecurityCodeResponseListener(RegistCheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        switch (apiResponse.getStatus()){
            case 200:
                fragment.showToast( "验证码已发送");
                // The send time is stored before resumeCountdown reads it, so the wait starts
                // again at about 60 seconds.
                DbInfoPrefs.updateLastSmsTime(fragment.context);
                fragment.resumeCountdown();
                break;
            case 202:
                fragment.showToast( "验证码已发送");
                DbInfoPrefs.updateLastSmsTime(fragment.context);
                fragment.resumeCountdown();
                break;
            default:
                fragment.showToast(apiResponse.getMessage());
                break;
        }
        // Loading is hidden on every status.
        fragment.hideLoading();
    }

}
