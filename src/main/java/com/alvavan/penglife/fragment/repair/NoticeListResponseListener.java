/*
 * On status 200, replaces the fragment's records with the list parsed from data and refreshes the
 * adapter. Any other status shows the server's message and leaves the list as it was.
 */
package com.alvavan.penglife.fragment.repair;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.NoticeList;

/** The records arrived: they replace the list's. */
class NoticeListResponseListener implements Response.Listener<ApiResponse> {

	final NoticeListFragment fragment;

	NoticeListResponseListener(NoticeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		if (response.getStatus() == 200) {
			// Clearing before addAll keeps a repeated load from appending the same records twice.
			fragment.notices.clear();
			fragment.notices.addAll(JSONObject.parseObject(response.getData(), NoticeList.class).getList());
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.showToast(response.getMessage());
		}
	}
}
