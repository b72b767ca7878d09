/*
 * Tag on a time row that caches its TextView so it is found only once.
 */
package com.alvavan.penglife.view;

import android.widget.TextView;

public class TimeViewHolder {
	final TimeAdapter adapter;
	TextView text;

	public TimeViewHolder(TimeAdapter adapter) {
		this.adapter = adapter;
	}
}
