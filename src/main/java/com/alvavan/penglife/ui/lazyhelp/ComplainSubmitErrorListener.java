/*
 * On a failed complaint submit, hides loading and shows a network-error toast. The activity stays
 * open, so the form can be sent again.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/** 提交失败的监听器 */
class ComplainSubmitErrorListener implements ErrorListener {

    final ElifeComplainActivity activity;

    ComplainSubmitErrorListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
}
