package com.alvavan.penglife.ui.circleofneighbors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

/**
 * Grid of selectable tags, each a square cell of itemWidth pixels with an icon from the same
 * position.
 */
class SelectionMenuAdapter extends BaseAdapter {

    final CircleOfNeighborsSelectionMenuActivity activity;

    SelectionMenuAdapter(CircleOfNeighborsSelectionMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // shuffledIcons must have at least as many entries as tags, since getView indexes both with i.
        return activity.tags.size();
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
        // Every cell is inflated fresh; convert views are not reused.
        RelativeLayout convertView = (RelativeLayout) activity.inflater.inflate(
                R.layout.activity_circle_of_neighbors_selection_menu_item, null);
        ImageView icon = (ImageView) convertView.findViewById(R.id.civ_selection_item);
        icon.setImageResource(activity.shuffledIcons.get(i));
        TextView tagName = (TextView) convertView.findViewById(R.id.tv_selection_item_tag_name);
        tagName.setText(activity.tags.get(i).getTagName());
        convertView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemWidth));
        return convertView;
    }

}
