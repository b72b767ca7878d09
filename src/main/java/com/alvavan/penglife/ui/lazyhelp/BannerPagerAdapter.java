/*
 * Supplies the banner ViewPager with one full-size, center-cropped ImageView per page. Each page
 * reads its image, link and display options from the shared LazyHelpActivity state. The adapter
 * reports an effectively unlimited page count and maps each position onto the activity's banner
 * list by remainder, so paging can keep moving forward while cycling through the same banners.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.model.BannerItem;

class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    final LazyHelpActivity activity;

    public BannerPagerAdapter(LazyHelpActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is Integer.MAX_VALUE so positions never run out; instantiateItem folds each
        // position back onto the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 banners, position 7 maps to 7 % 3 = 1. An empty banner list would make this a
        // division by zero, so pages must not be created before at least one banner exists.
        int realPosition = position % activity.banners.size();
        BannerItem info = activity.banners.get(realPosition);
        ImageLoader.getInstance().displayImage(info.getSrc(), view, activity.imageOptions);
        // The link is stored as the view's tag so the shared click listener can read it back on
        // tap.
        view.setTag(info.getHref());
        view.setOnClickListener(activity.itemClickListener);
        ((ViewPager) container).addView(view);
        return view;
    }
}
