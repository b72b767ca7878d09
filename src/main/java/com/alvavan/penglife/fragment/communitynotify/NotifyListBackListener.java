package com.alvavan.penglife.fragment.communitynotify;

import android.view.View;

/** Back on the notice list closes the screen. */
class NotifyListBackListener implements View.OnClickListener {

	final CommunityNotifyListFragment fragment;

	NotifyListBackListener(CommunityNotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Closes the whole host activity, not just this fragment.
		fragment.activity.finish();
	}
}
