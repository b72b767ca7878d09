/*
 * Draws FavoriteCommunityActivity's communities as rows in list order. Each row's check box is set
 * from the activity's checked set and gets a FavoriteCheckListener for its community, so the set,
 * not the view, holds the ticks.
 */
package com.alvavan.penglife.ui.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityInfoForSelect;

/** The favourite communities, each row a check box and the community's name. */
class FavoriteCommunityAdapter extends BaseAdapter {

	final FavoriteCommunityActivity activity;

	FavoriteCommunityAdapter(FavoriteCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.communities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.communities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so nothing from an
		// earlier row carries over.
		View item = LayoutInflater.from(activity.context).inflate(R.layout.view_favorite_community_item, null);
		CommunityInfoForSelect community = activity.communities.get(position);
		((TextView) item.findViewById(R.id.tv_community_name)).setText(community.getName());
		CheckBox checkBox = (CheckBox) item.findViewById(R.id.cb_favorite);
		// Restored from checked each time the row is rebuilt, as after scrolling or
		// notifyDataSetChanged; without it a ticked community would show unticked.
		checkBox.setChecked(activity.checked.contains(community));
		checkBox.setOnClickListener(new FavoriteCheckListener(activity, community));
		return item;
	}
}
