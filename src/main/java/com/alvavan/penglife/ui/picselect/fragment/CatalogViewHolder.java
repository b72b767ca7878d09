/*
 * Caches the cover image and the name and count views of one album row, and is stored as that
 * row's tag.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CatalogViewHolder {
	final PictureCatalogAdapter adapter;

	CatalogViewHolder(PictureCatalogAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView cover;
	TextView name;
	TextView count;
}
