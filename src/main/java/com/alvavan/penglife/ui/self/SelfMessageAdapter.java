package com.alvavan.penglife.ui.self;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.posts.PostsComment;

/**
 * One row per stored message of activity.messages: who wrote it and what.
 */
class SelfMessageAdapter extends BaseAdapter {
	final SelfActivity activity;

	SelfMessageAdapter(SelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads activity.messages on each call, so when onResume swaps in a new list the adapter
		// follows it once notified.
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each stored message wraps a PostsComment, and its author's nick name and comment text
		// fill the row.
		PostsComment comment = activity.messages.get(position).getMsgContent();
		// A new row is inflated only when none is recycled. Both text views are rewritten
		// afterwards, so a reused row shows the current message rather than an old one.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_self_message_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_self_message_name)).setText(comment.getAuthorInfo().getNickName());
		((TextView) convertView.findViewById(R.id.tv_self_message_content)).setText(comment.getCommentContent());
		return convertView;
	}
}
