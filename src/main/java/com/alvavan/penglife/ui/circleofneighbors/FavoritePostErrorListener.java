/*
 * Volley error callback that shows a favorite-failed toast and leaves isFavorited, the icon and
 * any loading indicator unchanged.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoritePostErrorListener implements Response.ErrorListener {
    final PostsDetailMoreActivity activity;

    FavoritePostErrorListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("收藏失败,请稍后重试");
    }
}
