/*
 * Main-thread handler for message 0, which both list listeners send after the store list changes.
 * It switches between the empty layout and the store list, then refreshes the adapter.
 */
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
					// With no stores, the load-more footer is removed and the empty layout takes
					// the list's place.
					activity.storeListView.removeFooterView(activity.loadMoreView);
					if (activity.noMoreLayout.getVisibility() == View.GONE) {
						activity.noMoreLayout.setVisibility(View.VISIBLE);
					}
					if (activity.storeListView.getVisibility() == View.VISIBLE) {
						activity.storeListView.setVisibility(View.GONE);
					}
				} else {
					int count = activity.storeListView.getFooterViewsCount();
					if (activity.noMoreLayout.getVisibility() == View.VISIBLE) {
						activity.noMoreLayout.setVisibility(View.GONE);
					}
					if (activity.storeListView.getVisibility() == View.GONE) {
						activity.storeListView.setVisibility(View.VISIBLE);
					}
					// The footer is added only when none is present, so repeated messages don't
					// stack footers; it is added as not selectable.
					if (count == 0) {
						activity.storeListView.addFooterView(activity.loadMoreView, null, false);
					}
				}
				activity.adapter.notifyDataSetChanged();
		}
	}

}
