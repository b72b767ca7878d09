/*
 * Grid adapter for the repair form's picture slots. It reads the activity's picList, picSize,
 * context and imageLoader, shows each chosen picture in a square tile, and appends an add-picture
 * tile while fewer than three pictures are chosen.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.penglife.R;

class RepairImageAdapter extends BaseAdapter {

    final ElifeRepairActivity activity;

    RepairImageAdapter(ElifeRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra slot for the add tile below three pictures: 2 pictures give 3 slots, 3
        // pictures also give 3 slots with no add tile.
        return activity.picList.size() < 3 ? activity.picList.size() + 1 : activity.picList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; positions map straight to picList indices in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh frame is inflated on every call and convertView is not reused, which is why the
        // ViewHolder lint check is suppressed.
        FrameLayout frame = (FrameLayout) LayoutInflater.from(activity.context).inflate(R.layout.activity_release_image_item,
                null);
        ImageView iv_release_pic_img = (ImageView) frame.findViewById(R.id.iv_release_pic_img);
        TextView tv_release_pic_cover = (TextView) frame.findViewById(R.id.tv_release_pic_cover);

        // Every tile, picture or add, is picSize by picSize.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(activity.picSize, activity.picSize);
        frame.setLayoutParams(layoutParams);

        // The add tile is the slot just past the last picture: with 2 pictures, position 2 takes
        // this branch while 0 and 1 load images. From three pictures on, getCount adds no such
        // slot, so every position loads a picture.
        if (position == activity.picList.size() && activity.picList.size() < 9) {
            iv_release_pic_img.setImageResource(R.drawable.release_message_add_pic);
        } else {
            // The cover label is hidden on picture tiles and left as inflated on the add tile.
            tv_release_pic_cover.setVisibility(View.INVISIBLE);
            String path = activity.picList.get(position).imagePath;
            activity.imageLoader.loadImage(iv_release_pic_img, path, false);
        }
        return frame;
    }
}
