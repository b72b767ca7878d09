/*
 * Adapter for the time slot list of RepairTimeDialog. It reads the dialog's times array on every
 * call, so after the dialog swaps in a new array, notifyDataSetChanged picks up the new length and
 * entries. A recycled RelativeLayout is reused with its TimeViewHolder tag. Unlike date rows,
 * these rows get no selection colouring.
 */
package com.alvavan.penglife.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

class TimeAdapter extends BaseAdapter {
	final RepairTimeDialog dialog;

	TimeAdapter(RepairTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.times.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		RelativeLayout layout = null;
		TimeViewHolder holder = null;
		if (convertView != null && convertView instanceof RelativeLayout) {
			layout = (RelativeLayout) convertView;
			holder = (TimeViewHolder) convertView.getTag();
		} else {
			layout = (RelativeLayout) LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_general_list_dialog_item, null);
			holder = new TimeViewHolder(this);
			holder.text = (TextView) layout.findViewById(R.id.tv_dialog_list_item);
			layout.setTag(holder);
		}
		holder.text.setText(dialog.times[position]);
		return layout;
	}

}
