/*
 * Pager adapter for the picture preview, with one page per entry in the activity's imageList. Each
 * page is inflated on demand and loaded through the shared ImageLoader with its own progress bar.
 * Tapping the image closes the activity.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;

class PreviewPagerAdapter extends PagerAdapter {
    final PreviewPictureActivity activity;

    PreviewPagerAdapter(PreviewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page the pager is discarding; the matching addView happens in
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity.context, R.layout.activity_preview_picture_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_posts_img_big);
        imageView.setOnClickListener(new PreviewCloseListener(this));

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_posts_img_big);
        // Entries of imageList are the picture URLs.
        ImageLoader.getInstance().displayImage(
                activity.imageList.get(position), imageView, activity.displayOptions,
                new ImageProgressListener(this, progressBar));

        // The pager expects the page to be in the container before instantiateItem returns it.
        container.addView(view);
        return view;
    }
}
