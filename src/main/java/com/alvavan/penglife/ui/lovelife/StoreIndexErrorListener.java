package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows only a toast on failure; isFavorite and the icon stay as they were.
 */
class StoreIndexErrorListener implements Response.ErrorListener {

    final StoreIndexActivity activity;

    StoreIndexErrorListener(StoreIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("取消收藏失败,请稍后重试!");
    }
}
