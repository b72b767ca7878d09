package com.alvavan.penglife.view;

import android.widget.TextView;

/**
 * Tag stored on a list row so its TextView is looked up only once.
 */
public class ListItemViewHolder {
	final ListItemAdapter adapter;
	TextView text;

	public ListItemViewHolder(ListItemAdapter adapter) {
		this.adapter = adapter;
	}
}
