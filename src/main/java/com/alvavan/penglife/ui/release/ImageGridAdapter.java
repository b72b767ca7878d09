/*
 * Feeds the image grid of the release screen from the activity's selectedImages list, with one
 * trailing add-picture cell while fewer than nine images are chosen. Each cell is inflated fresh,
 * sized to the activity's square imageSize, shows the cover label only on the image marked as
 * cover, and has its picture loaded through the activity's imageLoader.
 */
package com.alvavan.penglife.ui.release;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ImageInfo;

class ImageGridAdapter extends BaseAdapter {
    private final ReleaseMessageActivity activity;

    ImageGridAdapter(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With n selected images the grid shows n+1 cells while n is below 9 (4 images give 5
        // cells) and exactly 9 once the limit is reached, so the add cell disappears.
        return activity.selectedImages.size() < 9 ? activity.selectedImages.size() + 1
                : activity.selectedImages.size();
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

        FrameLayout item = (FrameLayout) LayoutInflater.from(activity.context)
                .inflate(R.layout.activity_release_image_item, null);

        ImageView picImage = (ImageView) item
                .findViewById(R.id.iv_release_pic_img);
        TextView coverLabel = (TextView) item
                .findViewById(R.id.tv_release_pic_cover);

        // The parent is a GridView, so the cell needs AbsListView layout params; both sides use
        // imageSize to keep cells square.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                activity.imageSize, activity.imageSize);
        item.setLayoutParams(param);

        // The add cell sits at index size and exists only below nine images; any other position
        // indexes a real image, which keeps the get calls below in range.
        if (position == activity.selectedImages.size()
                && activity.selectedImages.size() < 9) { // 添加图片按钮

            picImage.setImageResource(R.drawable.release_message_add_pic);

        } else {
            ImageInfo info = activity.selectedImages.get(position);
            if (info.isCover)
                coverLabel.setVisibility(View.VISIBLE);
            else
                coverLabel.setVisibility(View.INVISIBLE);

            String path = activity.selectedImages.get(position).imagePath;
            activity.imageLoader.loadImage(picImage, path, false);
        }

        return item;
    }
}
