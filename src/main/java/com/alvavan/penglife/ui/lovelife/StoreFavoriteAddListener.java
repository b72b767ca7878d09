/*
 * Handles the add-favorite response, which arrives as a raw JSON string and is parsed here into an
 * ApiResponse. Status 200 marks the store as a favorite and saves a copy locally, while 403 marks
 * it without saving. Every status ends with the icon redrawn.
 */
package com.alvavan.penglife.ui.lovelife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;

class StoreFavoriteAddListener implements Response.Listener {

	final StoreIndexActivity activity;

	StoreFavoriteAddListener(StoreIndexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleAddResponse((String) response);
	}

	public void handleAddResponse(String response) {
		ApiResponse apiResponse = JSONObject.parseObject(response, ApiResponse.class);
		switch (apiResponse.getStatus()) {
			case 200:
				activity.isFavorite = true;
				activity.showToast("");
				activity.favoriteDao.insertStore(activity.store.copyInfo());
				break;
			// already a favorite
			case 403:
				activity.isFavorite = true;
				activity.showToast("您已收藏该商家");
				break;
			default:
				activity.showToast(apiResponse.getMessage());
				break;
		}
		activity.updateFavoriteIcon();
	}
}
