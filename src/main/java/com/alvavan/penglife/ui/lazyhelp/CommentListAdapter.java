package com.alvavan.penglife.ui.lazyhelp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommentBean;
import com.alvavan.penglife.util.AppUtils;

/** The comments under an activity: name, time and text. */
class CommentListAdapter extends BaseAdapter {
    final CommunityActivityDetailActivity activity;

    CommentListAdapter(CommunityActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts activity.comments directly, so rows match that list only after the activity calls
        // notifyDataSetChanged on this adapter.
        return activity.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is refreshed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Otherwise the row is inflated against parent
        // with attachToRoot false, so it takes the list's layout params and the list attaches it
        // itself.
        View view = convertView != null ? convertView
                : activity.inflater.inflate(R.layout.view_activity_comment_item, parent, false);
        // All three text views are set on every call, so a recycled row never keeps the name, time
        // or text of the comment it showed before.
        CommentBean comment = activity.comments.get(position);
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getName());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(AppUtils.formatDate(comment.getTime(), "MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return view;
    }
}
