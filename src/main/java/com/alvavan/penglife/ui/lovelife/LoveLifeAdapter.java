/*
 * Binds the activity's store list to list rows and drives paging: drawing the last row either asks
 * the activity for the next page or shows the end-of-list state. Rows are reused through a
 * LoveLifeViewHolder kept as the view's tag. Each row's call button carries the store's phone
 * number as its tag for the activity's shared dial listener. The count comes straight from
 * activity.stores, so the adapter must be notified after that list changes.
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
import com.alvavan.penglife.util.Logger;

class LoveLifeAdapter extends BaseAdapter {
	final LoveLifeActivity activity;

	LoveLifeAdapter(LoveLifeActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.stores.size();
	}

	/**
	 * Returns null; rows read their data from activity.stores by position instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.log("getView",position+"***" + activity.stores.size());
		// reaching the last row triggers loading of the next page
		if (position == activity.stores.size() - 1) {
			if (activity.hasMore) {
				activity.showLoadingMore();
				// The loading flag stops a second request while one is in flight, and both list
				// listeners clear it. Example: with 20 stores, drawing position 19 requests the
				// next page once, even if row 19 is redrawn before the reply arrives.
				if (!activity.loading) {
					activity.loadStores(true);
					Logger.log("getView","");
				}
			} else {
				activity.showNoMore();
				Logger.log("getView","");
			}
		}

		Store info = activity.stores.get(position);
		LoveLifeViewHolder holder = null;
		// A reused view is trusted to carry a holder only if it is a LinearLayout; anything else
		// is replaced by a fresh inflate.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (LoveLifeViewHolder) ((LinearLayout) convertView).getTag();
		} else {
			convertView = LayoutInflater.from(activity.context).inflate(R.layout
					.activity_lovelife_list_item, null);
			holder = new LoveLifeViewHolder(this);
			holder.storeImage = (ImageView) convertView.findViewById(R.id.iv_store_img);
			holder.callButton = (ImageView) convertView.findViewById(R.id
					.iv_near_store_call);
			holder.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_store_distance);
			holder.distanceUnit = (TextView) convertView.findViewById(R.id
					.tv_store_distance_unit);
			holder.address = (TextView) convertView.findViewById(R.id.tv_store_address);
			convertView.setTag(holder);
		}

		holder.storeName.setText(info.getStoreName());
		holder.distance.setText(info.getStoreDistance());
		holder.distanceUnit.setText(info.getStoreDistanceUnit());
		holder.address.setText(info.getStoreAddress());

		// The phone number rides on the button's tag so that one listener in the activity can
		// serve every row.
		holder.callButton.setTag(info.getStoreTel());
		holder.callButton.setOnClickListener(activity.dialClickListener);

		// The image is reassigned on every bind, so a recycled row shows the new store's picture
		// rather than the old one.
		ImageLoader.getInstance()
				.displayImage(info.getStoreImgUrl(), holder.storeImage, activity
						.imageOptions);

		return convertView;
	}

}
