/*
 * Fills the album grid with one square cell for each image in the fragment's images list, each
 * showing a thumbnail and a check box. The check box's tag carries the cell position, and its
 * change listener is the fragment, so each toggle reaches SelectPictureFragment.onCheckedChanged,
 * which edits the shared selection.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;

//图片选择主页
class SelectPictureAdapter extends BaseAdapter {
	final SelectPictureFragment fragment;

	protected final String logTag = SelectPictureAdapter.class.getSimpleName();

	SelectPictureAdapter(SelectPictureFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.images.size();

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each cell is a square one third of the grid's width on a side; for example, a 720px wide
		// grid gives 240x240 cells.
		int itemSize = parent.getWidth() / 3;
		ImageInfo info = fragment.images.get(position);

		FrameLayout itemView = null;
		SelectViewHolder holder = null;
		if (convertView == null || (!(convertView instanceof FrameLayout))) {
			itemView = (FrameLayout) LayoutInflater.from(fragment.context).inflate(R.layout.fragment_picture_select_item, null);
			holder = new SelectViewHolder(this);
			holder.image = (ImageView) itemView.findViewById(R.id.iv_select_pic_img);
			holder.checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_pic);
			itemView.setTag(holder);
		} else {
			itemView = (FrameLayout) convertView;
			holder = (SelectViewHolder) itemView.getTag();
		}
		itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

		// The fragment's scrolling flag goes to the loader, and the fragment redraws the grid once
		// scrolling stops.
		fragment.imageLoader.loadImage(holder.image, info.imagePath, fragment.scrolling);
		holder.checkBox.setTag(position);
		holder.checkBox.setOnCheckedChangeListener(this.fragment);

		// The listener is attached before setChecked, so restoring a recycled box also fires
		// onCheckedChanged. The selection list is left unchanged by this, because checking an
		// already selected path adds nothing and unchecking an unselected one finds nothing to
		// remove.
		if (fragment.isSelected(info)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return itemView;
	}

}
