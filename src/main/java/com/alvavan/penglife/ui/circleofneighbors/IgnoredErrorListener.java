/*
 * Volley error callback with an empty body: failures produce no toast or state change, and the
 * stored activity is never read.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求失败时不做任何处理
 */
class IgnoredErrorListener implements Response.ErrorListener {
    final PostsDetailMoreActivity activity;

    IgnoredErrorListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
