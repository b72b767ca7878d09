/*
 * Handles the answer to one favourite's delete request, parsing the raw text into ApiResponse
 * itself. Each instance carries its own community, so several requests sent together each remove
 * only theirs.
 */
package com.alvavan.penglife.ui.slidingmenu;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommunityInfoForSelect;

/** The server removed the favourite: it leaves the local table and the list too. */
class FavoriteDeleteResponseListener implements Response.Listener<String> {

	final FavoriteCommunityActivity activity;
	final CommunityInfoForSelect community;

	FavoriteDeleteResponseListener(FavoriteCommunityActivity activity, CommunityInfoForSelect community) {
		this.activity = activity;
		this.community = community;
	}

	@Override
	public void onResponse(String response) {
		// Dismissed before parsing so the dialog closes on either outcome.
		activity.dismissLoading();
		ApiResponse res = JSONObject.parseObject(response, ApiResponse.class);
		// Only status 200 counts as removed; the local row is deleted by the same id text the
		// request sent.
		if (res.getStatus() == 200) {
			activity.favoriteDao.deleteCommunity(community.getCommunityId() + "");
			activity.communities.remove(community);
			activity.checked.remove(community);
			activity.adapter.notifyDataSetChanged();
		} else {
			// On any other status the community stays both listed and ticked.
			activity.showToast(res.getMessage());
		}
	}
}
