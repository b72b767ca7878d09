/*
 * Handles a failed favorite-list request: hides the loading indicator, shows a toast and sets
 * favoritesLoaded to false so the list counts as not loaded.
 */
package com.alvavan.penglife.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommunityListErrorListener implements Response.ErrorListener {
    
    final HomeActivity activity;
    
    CommunityListErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.showToast("");
        activity.favoritesLoaded = false;
    }

}
