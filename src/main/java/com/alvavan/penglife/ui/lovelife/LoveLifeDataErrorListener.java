/*
 * When a deals request fails, clears only the activity's dealsRequesting flag; dealsLoaded and the
 * current deal list are left as they were.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoveLifeDataErrorListener implements Response.ErrorListener {

    final LoveLifeMenuActivity activity;

    LoveLifeDataErrorListener(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dealsRequesting = false;
    }
}
