/*
 * Handles a store list response. On status 200 it parses the data into a StoreList, appends it to
 * or replaces activity.stores, records whether more pages exist and triggers a redraw through
 * message 0. Other statuses show the server's message. Both branches then hide the loading view
 * and clear the loading flag.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.StoreList;

class LoveLifeListListener implements Response.Listener {
	final LoveLifeActivity activity;
	final boolean append;

	LoveLifeListListener(LoveLifeActivity activity, boolean append){
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResponse(Object response) {
		handleListResponse((ApiResponse) response);
	}

	public void handleListResponse(ApiResponse response) {
		switch (response.getStatus()) {
			case 200: {
				StoreList storeList = JSONObject.parseObject(response.getData(), StoreList.class);

				activity.hasMore = storeList.isNext();
				if (append) {
					activity.stores.addAll(storeList.getList());
				} else {
					// Replacing stores the parsed list itself, so later appends add to that same
					// list.
					activity.stores = storeList.getList();
				}

				if (storeList.getList().size() == 0) {
				}

				activity.handler.sendEmptyMessage(0);
				// advance to the next page only if the server reports more
				if (activity.hasMore) {
					// The page index only moves forward while more pages exist.
					activity.pageIndex++;
				}
			}
			break;
			default: {
				activity.showToast(response.getMessage());
			}
			break;
		}
		activity.dismissLoading();
		activity.loading = false;
	}
}
