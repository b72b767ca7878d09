/*
 * Holds one community row's name and address views so recycled rows can reuse them.
 */
package com.alvavan.penglife.ui.account;

import android.widget.TextView;

class CommunityViewHolder {
    TextView nameView;
    TextView addressView;
    final CommunityAdapter adapter;
	CommunityViewHolder(CommunityAdapter adapter) {
		this.adapter = adapter;
	}
}
