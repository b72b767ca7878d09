/*
 * On a failed like request, shows a failure toast and clears likeBusy so the button accepts taps
 * again. isLike keeps its value.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/** 点赞失败的监听器 */
class LikeErrorListener implements ErrorListener {

    final LikeClickListener owner;

    LikeErrorListener(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.showToast("点赞失败");
        owner.likeBusy = false;
    }
}
