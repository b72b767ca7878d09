package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.ItemList;

   class RoomListResponseListener implements Response.Listener<ApiResponse> {
        final SelectHouseNumberStepRoomFragment fragment;

        RoomListResponseListener(final SelectHouseNumberStepRoomFragment selectRoomFragment) {
            fragment = selectRoomFragment;
        }

        public void handleRoomList(final ApiResponse apiResponse) {
            switch (apiResponse.getStatus()) {
                case 200:
                    final ItemList itemList = com.alibaba.fastjson.JSONObject.parseObject(apiResponse.getData(), ItemList.class);
                    fragment.roomList = itemList.getList();
                    // An empty list gets a no-data prompt and a non-empty one an end-of-list note.
                    // Both break, so the default error text does not overwrite them.
                    if (fragment.roomList.size() == 0){
                        fragment.setLoadState(false, "当前小区暂无数据,请刷新重试!");
                        break;
                    } else {
                        fragment.setLoadState(false, "已经到底了");
                        break;
                    }
                default:
                    fragment.setLoadState(false, "加载错误,请刷新重试");
                    break;
            }
            fragment.handler.sendEmptyMessage(0);
            fragment.hideLoading();
        }

        @Override
        public void onResponse(final ApiResponse apiResponse) {
            handleRoomList(apiResponse);
        }
    }
