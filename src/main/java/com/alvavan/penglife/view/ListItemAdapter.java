/*
 * Adapter for GeneralListDialog that shows one text row per entry of the dialog's items array. It
 * reads the array on every call, so it always reflects the field's current contents. A recycled
 * RelativeLayout is reused, with its ListItemViewHolder tag holding the TextView.
 */
package com.alvavan.penglife.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

class ListItemAdapter extends BaseAdapter {
	final GeneralListDialog dialog;

	ListItemAdapter(GeneralListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.items.length;
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return no data, so clicks identify a row only by its position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		RelativeLayout layout = null;
		ListItemViewHolder holder = null;
		if (convertView != null && convertView instanceof RelativeLayout) {
			layout = (RelativeLayout) convertView;
			holder = (ListItemViewHolder) convertView.getTag();
		} else {
			layout = (RelativeLayout) LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_general_list_dialog_item, null);
			holder = new ListItemViewHolder(this);
			holder.text = (TextView) layout.findViewById(R.id.tv_dialog_list_item);
			layout.setTag(holder);
		}
		holder.text.setText(dialog.items[position]);
		return layout;
	}

}
