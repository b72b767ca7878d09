/*
 * Caches one city row's letter header, name text and divider views so that recycled rows skip
 * lookups.
 */
package com.alvavan.penglife.ui.account;

import android.view.View;
import android.widget.TextView;

class CityViewHolder {
    TextView letterView;
    TextView cityNameView;
    View divider;
    final CityCursorAdapter adapter;
	CityViewHolder(CityCursorAdapter adapter) {
		this.adapter = adapter;
	}
}
