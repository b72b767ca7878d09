/*
 * Lists the notices that NotifyDao holds and opens the tapped one. The id is passed through the
 * host activity, and the list is swapped for a CommunityNotifyDetailFragment in the same
 * container. The host's currentPage is set to 0 while the list is showing.
 */
package com.alvavan.penglife.fragment.communitynotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.CommunityNotifyMessage;
import com.alvavan.penglife.ui.lazyhelp.CommunityMessageActivity;

import java.util.ArrayList;
import java.util.List;

/** The community notices push stored in notifys.db; a tap opens one in CommunityNotifyDetailFragment. */
public class CommunityNotifyListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Final, because the adapter wraps this same list; it is filled in place and never reassigned.
	 */
	final List<CommunityNotifyMessage> notifys = new ArrayList<CommunityNotifyMessage>();
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_community_notify_list, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		rootView.findViewById(R.id.ll_page_title_back).setOnClickListener(new NotifyListBackListener(this));
		listView = (ListView) rootView.findViewById(R.id.lv_community_notify);
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		((CommunityMessageActivity) activity).currentPage = 0;
		NotifyDao dao = new NotifyDao(context);
		// Each new fragment starts with an empty list, and back from the detail builds a new one,
		// so the list is always a fresh read with current read marks.
		notifys.addAll(dao.getAll());
		dao.close();
		listView.setAdapter(new CommunityNotifyAdapter(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommunityMessageActivity host = (CommunityMessageActivity) activity;
		// The detail fragment reads this id back through getNotifyId, so it must be set before the
		// replace.
		host.setNotifyId(notifys.get(position).getMsgId());
		// The replace adds nothing to the back stack, so the detail's own back button, not the
		// system back stack, leads back to the list.
		host.getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_community_msg_root, new CommunityNotifyDetailFragment()).commit();
	}
}
