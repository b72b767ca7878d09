package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.BuildFloorList;

   class BuildListResponseListener implements Response.Listener<ApiResponse> {
        final SelectHouseNumberStepBuildFragment fragment;

        BuildListResponseListener(SelectHouseNumberStepBuildFragment selectBuildFragment) {
            fragment = selectBuildFragment;
        }

        public void handleBuildList(final ApiResponse apiResponse) {
            switch (apiResponse.getStatus()) {
                case 200:
                    final BuildFloorList buildFloorList = com.alibaba.fastjson.JSONObject.parseObject(apiResponse.getData(), BuildFloorList.class);
                    fragment.buildList = buildFloorList.getList();
                    // An empty list gets a no-data prompt and a non-empty one an end-of-list note.
                    // Both branches break, so the default error text is not applied on top of
                    // them.
                    if (fragment.buildList.size() == 0){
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
            handleBuildList(apiResponse);
        }
    }
