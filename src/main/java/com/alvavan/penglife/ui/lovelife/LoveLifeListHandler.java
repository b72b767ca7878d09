package com.alvavan.penglife.ui.lovelife;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoveLifeListHandler extends Handler {

	final LoveLifeActivity activity;

	LoveLifeListHandler(LoveLifeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// show the empty view when there are no stores, otherwise the list
				if (activity.stores.size() == 0) {
					activity.communityList.removeFooterView(activity.loadMoreView);
					if (activity.noMoreLayout.getVisibility() == View.GONE) {
						activity.noMoreLayout.setVisibility(View.VISIBLE);
					}
					if (activity.communityList.getVisibility() == View.VISIBLE) {
						activity.communityList.setVisibility(View.GONE);
					}
				} else {
					int count = activity.communityList.getFooterViewsCount();
					if (activity.noMoreLayout.getVisibility() == View.VISIBLE) {
						activity.noMoreLayout.setVisibility(View.GONE);
					}
					if (activity.communityList.getVisibility() == View.GONE) {
						activity.communityList.setVisibility(View.VISIBLE);
					}
					if (count == 0) {
						activity.communityList.addFooterView(activity.loadMoreView, null, false);
					}
				}
				activity.adapter.notifyDataSetChanged();
		}
	}

}
