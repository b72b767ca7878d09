/*
 * Handles a failed community-switch request by hiding the loading indicator and showing a toast,
 * changing no stored community or contact data.
 */
package com.alvavan.penglife.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommunityChangeErrorListener implements Response.ErrorListener {
    
    final HomeActivity activity;
    
    CommunityChangeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.showToast("");
    }
    
}
