/*
 * A failed records request only shows a toast; the list keeps whatever rows it already held.
 */
package com.alvavan.penglife.fragment.repair;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Loading the records failed. */
class NoticeListErrorListener implements Response.ErrorListener {

	final NoticeListFragment fragment;

	NoticeListErrorListener(NoticeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.showToast("获取数据失败,请稍后重试");
	}
}
