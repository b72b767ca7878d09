/*
 * Renders the stored notices from the fragment's notifys list, which is handed to ArrayAdapter as
 * its backing list and so is shared with the fragment.
 */
package com.alvavan.penglife.fragment.communitynotify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.CommunityNotifyMessage;

/** The stored notices: title, time, and the unread mark on those not yet read. */
class CommunityNotifyAdapter extends ArrayAdapter<CommunityNotifyMessage> {

	final CommunityNotifyListFragment fragment;

	CommunityNotifyAdapter(CommunityNotifyListFragment fragment) {
		super(fragment.context, R.layout.view_community_notify_item, fragment.notifys);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and its title, time and unread mark are all set again below.
		View view = convertView != null ? convertView
				: LayoutInflater.from(fragment.context).inflate(R.layout.view_community_notify_item, parent, false);
		CommunityNotifyMessage notify = fragment.notifys.get(position);
		((TextView) view.findViewById(R.id.tv_notify_title)).setText(notify.getTitle());
		((TextView) view.findViewById(R.id.tv_notify_time)).setText(notify.getTime());
		// A hasRead of 0 shows the unread mark. Any other value hides it with INVISIBLE, which
		// keeps its layout space while hidden.
		view.findViewById(R.id.iv_notify_unread).setVisibility(notify.getHasRead() == 0 ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
