/*
 * Holds the thumbnail and check box of one grid cell, and is kept as the cell view's tag so the
 * cell can be reused.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;

class SelectViewHolder {
	final SelectPictureAdapter adapter;

	SelectViewHolder(SelectPictureAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;// 图片
	CheckBox checkBox;// 选择

}
