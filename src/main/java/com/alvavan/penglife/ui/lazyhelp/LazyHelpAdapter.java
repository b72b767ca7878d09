/*
 * Backs the LazyHelpActivity menu list by building a CommonItemView for each row from the
 * activity's visibleItems, with the activity itself as click handler. getCount follows
 * visibleItems, while getItem returns null and getItemId returns 0 for every row.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavan.penglife.model.MenuItem;
import com.alvavan.penglife.view.CommonItemView;

class LazyHelpAdapter extends BaseAdapter {
    final LazyHelpActivity activity;

    LazyHelpAdapter(LazyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is not reused, so each row reflects
        // the current item and flags.
        CommonItemView itemView = new CommonItemView(activity.context);
        MenuItem mi = activity.visibleItems.get(position);
        itemView.bind(mi);
        int id = itemView.getId();
        // Only a view whose id is 2 after binding carries the new-message badge, which is shown or
        // hidden by hasCommunityUpdate each time the row is built.
        if (id == 2) {
            if (activity.hasCommunityUpdate) {
                itemView.showNewMsg();
            } else {
                itemView.hideNewMsg();
            }
        }
        itemView.setOnClickListener(activity);
        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return activity.visibleItems.size();
    }
}
