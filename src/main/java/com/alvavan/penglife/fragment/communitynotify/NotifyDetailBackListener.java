/*
 * Returns to the list by replacing the detail with a new list fragment. That list re-reads the
 * database, so the notice just opened now shows as read.
 */
package com.alvavan.penglife.fragment.communitynotify;

import android.view.View;

import com.alvavan.penglife.R;

/** Back on a notice returns to the list. */
class NotifyDetailBackListener implements View.OnClickListener {

	final CommunityNotifyDetailFragment fragment;

	NotifyDetailBackListener(CommunityNotifyDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_community_msg_root, new CommunityNotifyListFragment()).commit();
	}
}
