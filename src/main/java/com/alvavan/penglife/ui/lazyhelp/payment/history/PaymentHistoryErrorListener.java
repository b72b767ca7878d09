/*
 * When the order request fails, logs the error, shows a retry toast and hides the indicator that
 * loadOrders showed.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentHistoryErrorListener implements Response.ErrorListener {
    final PaymentHistoryActivity activity;

    PaymentHistoryErrorListener(PaymentHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.showToast("获取数据失败,请稍后重试");
        activity.dismissLoading();
    }

}
