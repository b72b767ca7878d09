/*
 * Fills a grid of community staff cards from activity.people, showing a position, a name and a
 * picture in each cell. Child views are looked up once and kept in a PersonnelViewHolder tag, so a
 * recycled cell is only rebound. Cell size comes from the activity's columnWidth, and pictures
 * load through ImageLoader with activity.imageOptions.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityIntro;

/** 小区介绍适配器 */
class CommunityIntroAdapter extends BaseAdapter {

    final ElifeCommunityIntroActivity activity;

    CommunityIntroAdapter(ElifeCommunityIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads activity.people directly, so that list must be non-null, and the adapter
        // must be notified after the list changes.
        return activity.people.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads rows straight from activity.people by position, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
        // 重用convertView
        LinearLayout personView;
        PersonnelViewHolder viewHolder;
        if (currentView == null || !(currentView instanceof RelativeLayout)) {
            personView = (LinearLayout) LayoutInflater.from(activity.context).inflate(
                    R.layout.view_community_intro_gradview_item, null);
            viewHolder = new PersonnelViewHolder();
            viewHolder.avatarView = (ImageView) personView.findViewById(R.id.iv_personnel_img);
            viewHolder.positionView = (TextView) personView.findViewById(R.id.tv_personnel_position);
            viewHolder.nameView = (TextView) personView.findViewById(R.id.tv_personnel_name);
            // The holder is stored as the tag so the else branch can recover the child views
            // without calling findViewById.
            personView.setTag(viewHolder);
        } else {
            personView = (LinearLayout) currentView;
            viewHolder = (PersonnelViewHolder) personView.getTag();
        }
        // Height is four thirds of the width. For example, a 120-pixel column gives a 120 by 160
        // cell. The params are set on every bind, so a reused view picks up the current
        // columnWidth.
        personView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnWidth * 4 / 3));

        CommunityIntro communityIntro = activity.people.get(position);
        viewHolder.positionView.setText(communityIntro.getPosition());
        viewHolder.nameView.setText(communityIntro.getName());
        // The picture is requested on every bind, so a reused cell gets the new row's image.
        ImageLoader.getInstance().displayImage(communityIntro.getPicture(), viewHolder.avatarView, activity.imageOptions);
        return personView;
    }

}
