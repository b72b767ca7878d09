/*
 * Fills the album list with one row for each bucket in the activity's catalogs. Each row shows the
 * bucket's name, its image count and its first image, loaded as a thumbnail through the fragment's
 * image loader. Rows are reused through convertView, with a CatalogViewHolder kept as the tag.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageBucket;

//相册列表
class PictureCatalogAdapter extends BaseAdapter {
	final PictureCatalogFragment fragment;

	PictureCatalogAdapter(PictureCatalogFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the activity's list on every call, so the count follows whatever catalogs holds at
		// that moment.
		return this.fragment.selectActivity.catalogs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBucket bucket = fragment.selectActivity.catalogs.get(position);

		LinearLayout itemView = null;
		CatalogViewHolder holder = null;
		// A recycled view that is not a LinearLayout is not reused; a fresh row is inflated and
		// given a new holder as its tag.
		if (convertView == null || (!(convertView instanceof LinearLayout))) {
			itemView = (LinearLayout) LayoutInflater.from(fragment.context).inflate(R.layout.fragment_picture_catalog_list_item, null);
			holder = new CatalogViewHolder(this);
			holder.cover = (ImageView) itemView.findViewById(R.id.iv_pic_catalog_img);
			holder.name = (TextView) itemView.findViewById(R.id.tv_picture_catalog_name);
			holder.count = (TextView) itemView.findViewById(R.id.tv_picture_catalog_num);
			itemView.setTag(holder);
		} else {
			itemView = (LinearLayout) convertView;
			holder = (CatalogViewHolder) itemView.getTag();
		}
		holder.name.setText(bucket.bucketName);
		holder.count.setText(bucket.count + "");
		// The first image stands as the bucket's cover, so every bucket shown must hold at least
		// one image, because get(0) on an empty list throws.
		String path = bucket.imageList.get(0).imagePath;
		fragment.imageLoader.loadImage(holder.cover, path, false);
		return itemView;
	}

}
