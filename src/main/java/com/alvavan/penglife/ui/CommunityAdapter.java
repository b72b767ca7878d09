/*
 * Feeds the favorite-community list from HomeActivity.favoriteCommunities, reading that list
 * directly on every call rather than keeping its own copy. getCount and getView both index the
 * activity's current list, so whoever replaces it must call notifyDataSetChanged afterwards, as
 * CommunityListListener does. Each row is inflated once and its views are cached in a
 * CommunityViewHolder stored as the row's tag.
 */
package com.alvavan.penglife.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityInfoForSelect;

/**
 * 收藏小区列表的适配器
 */
class CommunityAdapter extends BaseAdapter {

    final HomeActivity activity;

    CommunityAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.favoriteCommunities.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is offered; callers must look rows up by position in
        // activity.favoriteCommunities.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout listItemLayout = null;
        CommunityViewHolder holder = null;
        // A recycled view that is not a LinearLayout is discarded and a new row inflated, so the
        // cast and getTag in the else branch only ever see rows built here.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            listItemLayout = (LinearLayout) LayoutInflater.from(activity.getApplicationContext()).
                        inflate(R.layout.menu_favorite_community_list_item, null);
            holder = new CommunityViewHolder(this);
            holder.checkBoxLayout = (RelativeLayout) listItemLayout.findViewById(R.id.rl_cb_favorite);
            holder.checkBox = (CheckBox) listItemLayout.findViewById(R.id.cb_favorite);
            holder.nameText = (TextView) listItemLayout.findViewById(R.id.tv_community_name);
            holder.authStatusText = (TextView) listItemLayout.findViewById(R.id.tv_community_auth_status);
            listItemLayout.setTag(holder);
        } else {
            listItemLayout = (LinearLayout) convertView;
            holder = (CommunityViewHolder) listItemLayout.getTag();
        }
        final CommunityInfoForSelect item = activity.favoriteCommunities.get(position);
        holder.nameText.setText(item.getName());
        // Filling the auth-status label is handed to HomeActivity.updateAuthStatus with the item's
        // authentication flag.
        activity.updateAuthStatus(holder.authStatusText, item.getIsAuthenticated());
        return listItemLayout;
    }

}
