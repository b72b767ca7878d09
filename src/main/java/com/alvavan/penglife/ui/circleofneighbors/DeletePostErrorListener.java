/*
 * Volley error callback that only shows a delete-failed toast; it dismisses no loading indicator
 * and changes no state.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeletePostErrorListener implements Response.ErrorListener {
    final PostsDetailMoreActivity activity;

    DeletePostErrorListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("删除帖子失败,请稍后重试");
    }
}
