/*
 * Pager adapter that gives one full-size ImageView per entry in the activity's guideImages array.
 * Each view is created on demand and added to the container. The view itself is returned as the
 * page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.alvavan.penglife.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class DirectionPagerAdapter extends PagerAdapter {

	final DirectionActivity activity;
	
	DirectionPagerAdapter(DirectionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// activity.context is set in BaseActivity.onCreate, which has already run by the time the
		// pager asks for pages.
		ImageView imageView = new ImageView(activity.context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(activity.guideImages[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
