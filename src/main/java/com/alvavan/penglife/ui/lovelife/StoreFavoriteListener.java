/*
 * Handles the favorite status query for the shown store. On status 200 it reads isFavorite from
 * the data and makes the local favorites table match. Other statuses show a toast, and the icon is
 * redrawn in every case.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class StoreFavoriteListener implements Response.Listener {

	final StoreIndexActivity activity;

	StoreFavoriteListener(StoreIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleFavoriteStatus((ApiResponse) response);
	}

	public void handleFavoriteStatus(ApiResponse response) {
		switch (response.getStatus()) {
			case 200:
				activity.isFavorite = JSONObject.parseObject(response.getData()).getBoolean("isFavorite");
				// keep the local favorites in sync with the server
				if (activity.isFavorite) {
					// The store id becomes a string key by appending "". The check before
					// inserting keeps a second row for the same store out of the table.
					if (!activity.favoriteDao.isFavorite(activity.store.getStoreId() + "")) {
						activity.favoriteDao.insertStore(activity.store.copyInfo());
					}
				} else {
					activity.favoriteDao.deleteStore(activity.store.getStoreId() + "");
				}
				break;
			default:
				activity.showToast(response.getMessage());
				break;
		}
		activity.updateFavoriteIcon();
	}
}
