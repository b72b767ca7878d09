/*
 * Volley error callback that only shows an unfavorite-failed toast, leaving isFavorited and the
 * icon as they were.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnfavoritePostErrorListener implements Response.ErrorListener {
    final PostsDetailMoreActivity activity;

    UnfavoritePostErrorListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("取消收藏失败,请稍后重试");
    }
}
