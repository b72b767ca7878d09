/*
 * Public repair records: type "6", fetched from the service host's suggestions endpoint and opened
 * on ElifeRepairDetailActivity.
 */
package com.alvavan.penglife.fragment.repair;

import com.alvavan.penglife.ui.lazyhelp.ElifeRepairDetailActivity;

/** The user's public repairs. */
public class PublicRepairListFragment extends NoticeListFragment {
	@Override
	protected String type() {
		return "6";
	}

	@Override
	protected String url() {
		return "http://api.service.example/?c=suggestions";
	}

	@Override
	protected Class<?> detailActivity() {
		return ElifeRepairDetailActivity.class;
	}
}
