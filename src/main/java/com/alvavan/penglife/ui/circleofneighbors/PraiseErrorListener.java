/*
 * Handles a failed praise request by showing a failure toast and clearing praising, so the praise
 * button accepts taps again.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PraiseErrorListener implements Response.ErrorListener {

    final PraiseClickListener listener;

    PraiseErrorListener(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.activity.showToast("点赞失败");
        listener.activity.praising = false;
    }

}
