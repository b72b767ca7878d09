/*
 * Builds one pager page for each image in the activity's selection list. Each page holds the
 * full-size image and a set-cover button whose click goes through CoverClickListener to
 * PreviewPictureFragment.setCover. Pages are inflated fresh for each position and taken out of the
 * container when destroyed.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;

//预览图片
class PreviewPagerAdapter extends PagerAdapter {
	final PreviewPictureFragment fragment;

	PreviewPagerAdapter(PreviewPictureFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((View) object));
	}

	@Override
	public int getCount() {
		// The count follows the shared selection list, so after the list changes the pager has to
		// be given this adapter again, which is what the preview fragment does.
		return fragment.selectActivity.selectedImages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(fragment.context, R.layout.fragment_preview_img_item, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_preview_select_img);
		Button cover = (Button) itemView.findViewById(R.id.btn_set_cover);
		ImageInfo info = fragment.selectActivity.selectedImages.get(position);
		// When covers are enabled, the button shows only on pages that are not already the cover,
		// and INVISIBLE keeps its space in the layout; when covers are disabled it is GONE.
		if (fragment.selectActivity.coverEnabled) {
			cover.setVisibility(View.INVISIBLE);
			if (info.isCover) {
				cover.setVisibility(View.INVISIBLE);
			} else {
				cover.setVisibility(View.VISIBLE);
			}
		} else {
			cover.setVisibility(View.GONE);
		}

		cover.setOnClickListener(new CoverClickListener(this, position));
		fragment.imageLoader.loadImage(imageView, info.imagePath, false);
		container.addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
