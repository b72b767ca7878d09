/*
 * Builds the complaint form's picture grid from activity.picList, with square cells of itemWidth.
 * While there is room, it adds a trailing add-picture cell. Picture cells show a cover label when
 * isCover is set and load their image through activity.imageLoader.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.penglife.R;

/** 自定义的适配器类 */
class ReleaseImageAdapter extends BaseAdapter {

    final ElifeComplainActivity activity;

    ReleaseImageAdapter(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Below 3 pictures, one extra cell is added. For example, 2 pictures give 3 cells, and 3
        // pictures also give 3 cells.
        return activity.picList.size() < 3 ? activity.picList.size() + 1 : activity.picList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated for every position, and the passed-in view is not reused.
        FrameLayout imageView = (FrameLayout) LayoutInflater.from(activity.context).inflate(
                R.layout.activity_release_image_item, null);
        ImageView imageView1 = (ImageView) imageView.findViewById(R.id.iv_release_pic_img);
        TextView coverView = (TextView) imageView.findViewById(R.id.tv_release_pic_cover);
        imageView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemWidth));

        // The cell at index picList.size() is the add cell. With 2 pictures, position 2 shows the
        // add icon, while positions 0 and 1 show pictures.
        if (position == activity.picList.size() && activity.picList.size() < 9) {
            imageView1.setImageResource(R.drawable.release_message_add_pic);
        } else {
            if (activity.picList.get(position).isCover) {
                coverView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so cells with and without a
                // cover lay out the same.
                coverView.setVisibility(View.INVISIBLE);
            }
            String path = activity.picList.get(position).imagePath;
            activity.imageLoader.loadImage(imageView1, path, false);
        }
        return imageView;
    }
}
