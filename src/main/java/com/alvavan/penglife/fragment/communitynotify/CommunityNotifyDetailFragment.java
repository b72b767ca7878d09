/*
 * Shows the notice whose message id the host CommunityMessageActivity holds, and marks it read in
 * NotifyDao. It sets the host's currentPage to 1, where the list sets it to 0. initData writes to
 * the views found in initViews, so it depends on running after that method.
 */
package com.alvavan.penglife.fragment.communitynotify;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.CommunityNotifyMessage;
import com.alvavan.penglife.ui.lazyhelp.CommunityMessageActivity;

/** One stored notice (the host's notifyId), marked read when shown; back returns to the list. */
public class CommunityNotifyDetailFragment extends BaseFragment {

	TextView titleView, fromView, timeView, contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_community_notify_detail, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.tv_notify_detail_title);
		fromView = (TextView) rootView.findViewById(R.id.tv_notify_detail_from);
		timeView = (TextView) rootView.findViewById(R.id.tv_notify_detail_time);
		contentView = (TextView) rootView.findViewById(R.id.tv_notify_detail_content);
	}

	@Override
	protected void initListeners() {
		rootView.findViewById(R.id.ll_page_title_back).setOnClickListener(new NotifyDetailBackListener(this));
	}

	@Override
	public void initData() {
		CommunityMessageActivity host = (CommunityMessageActivity) activity;
		// The host's page marker for the detail view.
		host.currentPage = 1;
		String msgId = host.getNotifyId();
		NotifyDao dao = new NotifyDao(context);
		// A null id skips the lookup. With no id, or no stored match, the views stay empty, but
		// the DAO is still closed.
		CommunityNotifyMessage notify = msgId == null ? null : dao.findByMsgId(msgId);
		if (notify != null) {
			// The notice is marked read before it is shown, so when back builds a new list and
			// reloads, its unread mark is gone.
			dao.markAsRead(msgId);
			titleView.setText(notify.getTitle());
			fromView.setText(notify.getFrom());
			timeView.setText(notify.getTime());
			// The content is stored as HTML and is rendered here, not shown as raw text.
			contentView.setText(Html.fromHtml(notify.getContent()));
		}
		dao.close();
	}
}
