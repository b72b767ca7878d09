/*
 * Holds one nearby-community row's name and address views so recycled rows can reuse them.
 */
package com.alvavan.penglife.ui.account;

import android.widget.TextView;

class NearCommunityViewHolder {
   TextView nameView;
   TextView addressView;
   final NearCommunityAdapter adapter;
   NearCommunityViewHolder(NearCommunityAdapter adapter) {
		this.adapter = adapter;
	}
}
