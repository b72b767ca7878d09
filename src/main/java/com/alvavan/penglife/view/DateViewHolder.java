/*
 * Tag kept on a date row so its TextView is found only once.
 */
package com.alvavan.penglife.view;

import android.widget.TextView;

public class DateViewHolder {
	final DateAdapter adapter;
	TextView text;

	public DateViewHolder(DateAdapter adapter) {
		this.adapter = adapter;
	}
}
