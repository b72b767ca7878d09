/*
 * Holds one search-result row's letter and city-name views so recycled rows can reuse them.
 */
package com.alvavan.penglife.ui.account;

import android.widget.TextView;

class SearchCityViewHolder {
    TextView letterView;
    TextView cityNameView;
    final SearchCityAdapter adapter;
	SearchCityViewHolder(SearchCityAdapter adapter) {
		this.adapter = adapter;
	}
}
