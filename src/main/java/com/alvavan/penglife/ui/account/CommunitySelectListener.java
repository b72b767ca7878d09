/*
 * Completes the choice of a community. The raw reply string is parsed into an ApiResponse. On
 * status 200, the chosen community is saved, TelDao's entries are cleared, a CommunityChangedEvent
 * is posted, and the activity exits the picker.
 */
package com.alvavan.penglife.ui.account;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class CommunitySelectListener implements Response.Listener<String> {
    final SelectCommunityActivity activity;
    final int position;
	CommunitySelectListener(SelectCommunityActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onResponse(String result) {
		ApiResponse response = JSONObject.parseObject(result, ApiResponse.class);
		switch (response.getStatus()) {
		case 200:
			// position indexes activity.communities as it was when the row was picked, so the list
			// must still be the same when the reply arrives.
			UserPrefs.saveCommunity(activity.context, activity.communities.get(position));
            TelDao telDao = new TelDao(activity);
            // The DAO is opened only for this clear and is closed right after it.
            telDao.clearTels();
            telDao.close();
    		BusProvider.getInstance().post(new CommunityChangedEvent());
			activity.exitCommunity(false);
			break;

		default:
			activity.showToast(response.getMessage());
			break;
		}
		activity.dismissLoading();
	}

}
