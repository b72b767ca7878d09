/*
 * Personal repair records: type "2", fetched from the service host's suggestions endpoint and
 * opened on ElifeRepairDetailActivity.
 */
package com.alvavan.penglife.fragment.repair;

import com.alvavan.penglife.ui.lazyhelp.ElifeRepairDetailActivity;

/** The user's personal repairs. */
public class PersonalRepairListFragment extends NoticeListFragment {
	@Override
	protected String type() {
		return "2";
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
