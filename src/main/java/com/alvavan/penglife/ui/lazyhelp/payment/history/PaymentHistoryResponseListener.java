/*
 * Handles the order-list reply. Status 200 parses the data into a ParkingOrderList and replaces
 * the activity's orders, showing a toast if the list is empty. Any other status shows the server's
 * message. In both cases the adapter is refreshed and the loading indicator dismissed.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.ParkingOrderList;

class PaymentHistoryResponseListener implements Response.Listener {
    final PaymentHistoryActivity activity;

    PaymentHistoryResponseListener(PaymentHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        ParkingOrderList list;
        switch (response.getStatus()) {
        case 200:
            list = JSONObject.parseObject(response.getData(), ParkingOrderList.class);
            // The old list is replaced rather than appended to, so each reply overwrites the rows
            // shown before.
            activity.orders = list.getList();
            if (activity.orders.size() == 0) {
                activity.showToast("您还没有缴费记录");
            }
            break;
        default:
            activity.showToast(response.getMessage());
            break;
        }
        activity.adapter.notifyDataSetChanged();
        activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        // The listener is a raw type, so this cast expects GetRequest to deliver an ApiResponse.
        handleResponse((ApiResponse) response);
    }

}
