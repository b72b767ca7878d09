package com.alvavan.penglife.fragment.auth;

import android.os.Handler;
import android.os.Message;

   /**
    * Ignores the message content: any message refreshes the building list and ends the
    * pull-to-refresh.
    */
   class BuildRefreshHandler extends Handler {
        final SelectHouseNumberStepBuildFragment fragment;

        BuildRefreshHandler(SelectHouseNumberStepBuildFragment selectBuildFragment) {
            fragment = selectBuildFragment;
        }

        @Override
        public void dispatchMessage( final Message message) {
            // Runs on the handler's looper, so the adapter is notified on that thread.
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }
    }
