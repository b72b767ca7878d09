/*
 * Caches one history row's child views so a recycled row can be refilled without repeating
 * findViewById lookups.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final PaymentHistoryAdapter adapter;
    TextView timeView;
    TextView typeView;
    ImageView typeIcon;
    TextView addressView;
    TextView priceView;

    ViewHolder(PaymentHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
