/*
 * Binds the host activity's list of community activities to list rows and drives paging from
 * inside getView. Each row shows the title, the content rendered as HTML, the community name and
 * the formatted send time. Images in the content come from one shared ActivityImageGetter. The
 * adapter reads activities, hasMore and isLoading straight from the activity, so the activity owns
 * the list and the loading flags and must keep them current.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;

class CommunityActivityListAdapter extends BaseAdapter {

    /**
     * Source of the data list, the paging flags, and the context used for inflating rows and
     * loading resources.
     */
    final CommunityActivityListActivity activity;

    CommunityActivityListAdapter(CommunityActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.activities.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.log("getView", position + "***");
        // Reaching the last row triggers loading the next page, or updates the footer when nothing is left
        if (position == activity.activities.size() - 1) {
            if (activity.hasMore) {
                // Skips the request while one is in flight, because getView for the last position
                // can run several times during scrolling and relayout.
                if (!activity.isLoading) {
                    activity.loadActivities(false);
                    Logger.log("getView", "");
                }
            } else {
                activity.setLoadMoreState(false, "");
                Logger.log("getView", "");
            }
        }
        LinearLayout view;
        ViewHolder holder;
        // Recycled rows carry the ViewHolder stored by setTag below, so the four findViewById
        // lookups happen only once per inflated row.
        if (convertView != null && convertView instanceof LinearLayout) {
            view = (LinearLayout) convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            view = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.view_community_activity_list_item, null);

            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_activity_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_activity_content);
            holder.communityNameView = (TextView) view.findViewById(R.id.tv_activity_community_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_activity_time);
            view.setTag(holder);
        }
        CommunityActivity item = activity.activities.get(position);
        // Each field is set on every call, empty text included, so a recycled row never keeps the
        // previous item's values.
        if (!TextUtils.isEmpty(item.getActivityTitle())) {
            holder.titleView.setText(item.getActivityTitle());
        } else {
            holder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(item.getActivityContent())) {
            holder.contentView.setText(Html.fromHtml(item.getActivityContent(), imageGetter, null));
        } else {
            holder.contentView.setText("");
        }
        if (!TextUtils.isEmpty(item.getCommunityName())) {
            holder.communityNameView.setText(item.getCommunityName());
        } else {
            holder.communityNameView.setText("");
        }
        holder.timeView.setText(AppUtils.formatDate(item.getSendTime(), ""));
        return view;
    }

    /**
     * Created once in the field initializer and shared by the HTML parsing of every row.
     */
    Html.ImageGetter imageGetter = new ActivityImageGetter(this);
}
