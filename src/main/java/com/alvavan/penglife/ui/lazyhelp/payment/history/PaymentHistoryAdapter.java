/*
 * Renders each ParkingOrder in the activity's orders list as one row. Recycled LinearLayout rows
 * are reused through a ViewHolder kept in the view's tag. The count is read live from
 * activity.orders, so after the response listener swaps the list, notifyDataSetChanged is enough
 * to redraw.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ParkingOrder;

class PaymentHistoryAdapter extends BaseAdapter {
    final PaymentHistoryActivity activity;

    PaymentHistoryAdapter(PaymentHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's current list on every call, so a replaced list is picked up without
        // rebinding the adapter.
        return activity.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LinearLayout layout;
        // A reused row already carries the holder tagged at creation, so its child lookups are
        // skipped.
        if (convertView != null && convertView instanceof LinearLayout) {
            layout = (LinearLayout) convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            layout = (LinearLayout) View.inflate(activity.context, R.layout.view_payment_history_list_item, null);
            holder = new ViewHolder(this);
            holder.timeView = (TextView) layout.findViewById(R.id.tv_payment_time);
            holder.typeView = (TextView) layout.findViewById(R.id.tv_payment_type);
            holder.typeIcon = (ImageView) layout.findViewById(R.id.iv_payment_history_paytype);
            holder.addressView = (TextView) layout.findViewById(R.id.tv_payment_community_address);
            holder.priceView = (TextView) layout.findViewById(R.id.tv_payment_price);
            // The tag is what lets the reuse branch above recover these views later.
            layout.setTag(holder);
        }
        ParkingOrder order = activity.orders.get(position);
        holder.timeView.setText(order.getOrderTime());
        // Order type 1 gets the community icon; any other value falls through to the parking icon.
        if(order.getOrderType() == 1){
            holder.typeIcon.setImageResource(R.drawable.payment_history_item_community_icon);
        }else {
            holder.typeIcon.setImageResource(R.drawable.payment_history_item_parking_icon);
        }
        holder.priceView.setText("￥" + order.getOrderPrice());
        // For example, a type name "Parking" and a month label "3 months" display as "Parking (3
        // months)".
        holder.typeView.setText(order.getOrderTypeName()+" ("+order.getMonthShowName()+")");
        holder.addressView.setText(order.getPayObject());
        return layout;
    }
       
}
