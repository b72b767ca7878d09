/*
 * List adapter for the payment service menu. Each row is a new CommonItemView bound to the
 * matching entry of the activity's items, with the activity handling clicks. The row count follows
 * items.size(), while getItem returns null and getItemId returns 0 for every position.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavan.penglife.model.MenuItem;
import com.alvavan.penglife.view.CommonItemView;

class PaymentMenuAdapter extends BaseAdapter {
    final LazyHelpPaymentServiceMenuActivity activity;

    PaymentMenuAdapter(LazyHelpPaymentServiceMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonItemView itemView = new CommonItemView(activity.context);
        MenuItem mi = activity.items.get(position);
        itemView.bind(mi);
        itemView.setOnClickListener(activity);
        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }
}
