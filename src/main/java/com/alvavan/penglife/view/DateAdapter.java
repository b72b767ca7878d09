/*
 * Adapter for the date list of RepairTimeDialog. It reads the dialog's dates array and
 * selectedDateIndex directly on each call. It colours the selected row with theme_color and every
 * other row with color_ffffff. A recycled RelativeLayout is reused with its DateViewHolder tag, so
 * the layout is inflated only when no recycled row arrives.
 */
package com.alvavan.penglife.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

class DateAdapter extends BaseAdapter {
	final RepairTimeDialog dialog;

	DateAdapter(RepairTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.dates.length;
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
		DateViewHolder holder = null;
		if (convertView != null && convertView instanceof RelativeLayout) {
			layout = (RelativeLayout) convertView;
			holder = (DateViewHolder) convertView.getTag();
		} else {
			layout = (RelativeLayout) LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_general_list_dialog_item, null);
			holder = new DateViewHolder(this);
			holder.text = (TextView) layout.findViewById(R.id.tv_dialog_list_item);
			layout.setTag(holder);
		}
		// Both branches set a colour because a recycled row keeps the background of whatever
		// position it showed before.
		if (dialog.selectedDateIndex == position) {
			layout.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.theme_color));
		}else {
			layout.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.color_ffffff));
		}
		holder.text.setText(dialog.dates[position]);
		return layout;
	}

}
