package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

   /**
    * Network failure path; it still posts the refresh message so the pull indicator stops.
    */
   class RoomListErrorListener implements Response.ErrorListener {
        final SelectHouseNumberStepRoomFragment fragment;

        RoomListErrorListener(final SelectHouseNumberStepRoomFragment selectRoomFragment) {
            fragment = selectRoomFragment;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            fragment.handler.sendEmptyMessage(0);
            fragment.setLoadState(false, "加载错误,请刷新重试");
            fragment.hideLoading();
        }
    }
