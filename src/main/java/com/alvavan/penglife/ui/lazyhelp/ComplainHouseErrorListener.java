/*
 * On a failed house-list request, this only hides the loading indicator. No message is shown and
 * the error is not examined.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/** 获取房屋列表失败的监听器 */
class ComplainHouseErrorListener implements ErrorListener {

    final ElifeComplainActivity activity;

    ComplainHouseErrorListener(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
    }
}
