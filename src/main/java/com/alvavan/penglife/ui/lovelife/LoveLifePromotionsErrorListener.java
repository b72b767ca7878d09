/*
 * When the promotions request fails, clears only the activity's promotionsRequesting flag; saved
 * banners, promotionsLoaded and the banners on screen stay as they were.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoveLifePromotionsErrorListener implements Response.ErrorListener {

    final LoveLifeMenuActivity activity;

    LoveLifePromotionsErrorListener(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.promotionsRequesting = false;
    }
}
