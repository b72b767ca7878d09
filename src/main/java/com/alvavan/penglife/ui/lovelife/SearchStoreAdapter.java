/*
 * Binds the search activity's store list to result rows, inflating each row once and recycling it
 * through a SearchStoreHolder kept in its tag. Each bind fills in the name, distance, distance
 * unit and address. It stores the store's phone number as the call button's tag and attaches the
 * activity's call listener, which dials that tag. The store image loads through the shared image
 * loader with the activity's options.
 */
package com.alvavan.penglife.ui.lovelife;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.Store;

class SearchStoreAdapter extends BaseAdapter {

    final SearchStoreActivity activity;

    SearchStoreAdapter(SearchStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads the activity's list each time, so the response listener's clear and
        // addAll, followed by notifyDataSetChanged, show at once.
        return activity.stores.size();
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

        Store store = activity.stores.get(position);
        LinearLayout v;

        SearchStoreHolder holder;
        // A convertView that is not a LinearLayout is not reused, since only inflated rows carry
        // the holder tag.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            v = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.activity_lovelife_list_item, null);
            holder = new SearchStoreHolder(this);
            holder.icon= (ImageView) v.findViewById(R.id.iv_store_img);
            holder.nameView=(TextView)v.findViewById(R.id.tv_store_name);
            holder.callButton= (ImageView) v.findViewById(R.id.iv_near_store_call);
            holder.distanceView = (TextView) v.findViewById(R.id.tv_store_distance);
            holder.distanceUnitView =(TextView)v.findViewById(R.id.tv_store_distance_unit);
            holder.addressView =(TextView)v.findViewById(R.id.tv_store_address);
            v.setTag(holder);
        } else {
            v = (LinearLayout) convertView;
            holder = (SearchStoreHolder) v.getTag();
        }

        holder.nameView.setText(store.getStoreName());
        holder.distanceView.setText(store.getStoreDistance());
        holder.distanceUnitView.setText(store.getStoreDistanceUnit());
        holder.addressView.setText(store.getStoreAddress());
        // Set on every bind, because a recycled row would otherwise keep the previous store's
        // number.
        holder.callButton.setTag(store.getStoreTel());
        holder.callButton.setOnClickListener(activity.callClickListener);

        ImageLoader.getInstance().displayImage(store.getStoreImgUrl(), holder.icon, activity.options);

        return v;
    }

}
