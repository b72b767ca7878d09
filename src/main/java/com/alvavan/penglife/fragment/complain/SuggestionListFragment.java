/*
 * Suggestion records: type "5", fetched from the community host's suggestions endpoint and opened
 * on ElifeComplainDetailActivity.
 */
package com.alvavan.penglife.fragment.complain;

import com.alvavan.penglife.fragment.repair.NoticeListFragment;
import com.alvavan.penglife.ui.lazyhelp.ElifeComplainDetailActivity;

/** The user's suggestions. */
public class SuggestionListFragment extends NoticeListFragment {
	@Override
	protected String type() {
		// Only this value differs from the complaint list, which shares the URL and detail screen.
		return "5";
	}

	@Override
	protected String url() {
		return "http://api.community.example/?c=suggestions";
	}

	@Override
	protected Class<?> detailActivity() {
		return ElifeComplainDetailActivity.class;
	}
}
