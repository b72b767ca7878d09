/*
 * On a failed tel-list fetch for the repair screen, hides loading and shows a network-error toast.
 * It still sends message 0 to that activity's handler.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RepairTelListErrorListener implements Response.ErrorListener {

    final ElifeRepairActivity activity;

    RepairTelListErrorListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
        activity.handler.sendEmptyMessage(0);
    }
}
