/*
 * Lists nearby communities from the activity's communities list. Each row shows a name and an
 * address, using the same row layout as the community picker.
 */
package com.alvavan.penglife.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;

class NearCommunityAdapter extends BaseAdapter{
	final SelectNearCommunityActivity activity;
	NearCommunityAdapter(SelectNearCommunityActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		// The list is read on every call. It must be set before the adapter is attached, and a
		// replaced list only shows after notifyDataSetChanged.
		return activity.communities.size();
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
		NearCommunityViewHolder holder = null;
		// A view is inflated only when none is recycled. A reused view hands back its holder
		// through its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.activity_select_community_list_item, null);
			holder = new NearCommunityViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_select_community_item_name);
			holder.addressView = (TextView)convertView.findViewById(R.id.tv_select_community_item_address);
			convertView.setTag(holder);
		}else {
			holder = (NearCommunityViewHolder)convertView.getTag();
		}
		holder.nameView.setText(activity.communities.get(position).getName());
		holder.addressView.setText(activity.communities.get(position).getAddress());
		return convertView;
	}

}
