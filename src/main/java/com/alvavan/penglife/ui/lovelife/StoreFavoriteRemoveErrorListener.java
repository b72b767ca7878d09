/*
 * When the Volley request to remove a favorite fails, shows a fixed toast only; isFavorite, the
 * local favorite record and the icon stay unchanged.
 */
package com.alvavan.penglife.ui.lovelife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StoreFavoriteRemoveErrorListener implements Response.ErrorListener {

    final StoreIndexActivity activity;

    StoreFavoriteRemoveErrorListener(StoreIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("取消收藏失败,请稍后重试!");
    }
}
