/*
 * When the banner-list request fails, resets promotesRequested, the same flag the success listener
 * clears, and shows nothing to the user.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LazyHelpErrorListener implements Response.ErrorListener {
    final LazyHelpActivity activity;

    LazyHelpErrorListener(LazyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        activity.promotesRequested = false;
    }
}
