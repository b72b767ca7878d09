/*
 * Supplies image pages for the activity's banner pager from the activity's banner list, reporting
 * an effectively endless count so the pager can keep moving forward. Each page is a new full-size,
 * center-cropped ImageView loaded through the image loader with the activity's banner options. The
 * page is tagged with its BannerItem and wired to the activity's click listener, which reads that
 * tag to decide what to open.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.model.BannerItem;

class LoveLifeBannerAdapter extends PagerAdapter {

    final LoveLifeMenuActivity activity;
    private Context context;

    public LoveLifeBannerAdapter(LoveLifeMenuActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets positions keep growing without reaching an end; instantiateItem
        // maps each position back onto the real list with a modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // the pager reports an endless count, so positions wrap around the banner list
        int index = arg1 % activity.banners.size();
        BannerItem bannerItem = activity.banners.get(index);
        ImageLoader.getInstance().displayImage(bannerItem.getSrc(), imageView, activity.bannerOptions);
        imageView.setTag(bannerItem);
        imageView.setOnClickListener(activity.clickListener);
        ((ViewPager) arg0).addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The view returned by instantiateItem is itself the key object, so identity is enough.
        return arg0 == arg1;
    }
}
