/*
 * Switches the search screen between its result list and its empty view, then refreshes the store
 * adapter. Message 0 picks the view based on whether the store list is empty; message 1 always
 * shows the list. Any other what value does nothing.
 */
package com.alvavan.penglife.ui.lovelife;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchStoreHandler extends Handler {

    final SearchStoreActivity activity;

    SearchStoreHandler(SearchStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Visibility changes only when it differs. For example, with no stores and the
                // list visible, the empty view becomes VISIBLE and the list GONE.
                if (activity.stores.size() != 0) {
                    if (activity.emptyView.getVisibility() == View.VISIBLE) {
                        activity.emptyView.setVisibility(View.GONE);
                    }
                    if (activity.resultList.getVisibility() == View.GONE) {
                        activity.resultList.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.emptyView.getVisibility() == View.GONE) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                    if (activity.resultList.getVisibility() == View.VISIBLE) {
                        activity.resultList.setVisibility(View.GONE);
                    }
                }
                activity.storeAdapter.notifyDataSetChanged();

                break;
            // Shows the list even when stores is empty.
            case 1:
                if (activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                if (activity.resultList.getVisibility() == View.GONE) {
                    activity.resultList.setVisibility(View.VISIBLE);
                }
                activity.storeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
