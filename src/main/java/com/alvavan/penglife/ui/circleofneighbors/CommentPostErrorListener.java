/*
 * Volley error callback that clears the detail activity's loading indicator and shows a
 * network-error toast asking the user to retry later; the error object itself is not inspected.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentPostErrorListener implements Response.ErrorListener {
    final CircleOfNeighborsPostsDetailActivity activity;

    CommentPostErrorListener(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
