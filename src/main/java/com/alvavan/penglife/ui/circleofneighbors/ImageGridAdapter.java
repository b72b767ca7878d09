/*
 * Feeds the post's picture URLs to a grid, one ImageView per picture, each loaded through
 * ImageLoader with the activity's postImageOptions. The count is read from activity.post on every
 * call, so the grid is empty until the post is loaded and follows whichever post object the
 * activity currently holds.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;

/**
 * Grid of the current post's pictures, each cell a square of imageWidth pixels.
 */
class ImageGridAdapter extends BaseAdapter {

    final CircleOfNeighborsPostsDetailActivity activity;

    ImageGridAdapter(CircleOfNeighborsPostsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.post == null ? 0 : activity.post.getPics().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FrameLayout convertView;
        ImageView imageView;
        // Recycled cells keep their ImageView in the tag, so only a FrameLayout built here is
        // reused.
        if (view == null || !(view instanceof FrameLayout)) {
            convertView = (FrameLayout) LayoutInflater
                    .from(activity.context)
                    .inflate(R.layout.activity_release_image_item, null);
            // Square cell: both width and height are imageWidth.
            convertView.setLayoutParams(new AbsListView.LayoutParams(activity.imageWidth, activity.imageWidth));
            imageView = (ImageView) convertView.findViewById(R.id.iv_release_pic_img);
            convertView.setTag(imageView);
        } else {
            convertView = (FrameLayout) view;
            imageView = (ImageView) view.getTag();
        }

        // Assumes the post is non-null, which holds whenever getCount returned a count above zero.
        ImageLoader.getInstance().displayImage(activity.post.getPics().get(i), imageView, activity.postImageOptions);

        return convertView;
    }

}
