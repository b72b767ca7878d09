package com.alvavan.penglife.fragment.auth;

import android.os.Handler;
import android.os.Message;

   /**
    * Ignores the message content: any message refreshes the room list and ends the
    * pull-to-refresh.
    */
   class RoomRefreshHandler extends Handler {
        final SelectHouseNumberStepRoomFragment fragment;

        RoomRefreshHandler(final SelectHouseNumberStepRoomFragment selectRoomFragment) {
            fragment = selectRoomFragment;
        }

        @Override
        public void dispatchMessage(final Message message) {
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }
    }
