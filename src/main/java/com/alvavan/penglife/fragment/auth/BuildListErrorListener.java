package com.alvavan.penglife.fragment.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

   /**
    * Network failure path; it still posts the refresh message so the pull indicator stops.
    */
   class BuildListErrorListener implements Response.ErrorListener {
        final SelectHouseNumberStepBuildFragment fragment;

        BuildListErrorListener(SelectHouseNumberStepBuildFragment selectBuildFragment) {
            fragment = selectBuildFragment;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            fragment.handler.sendEmptyMessage(0);
            fragment.setLoadState(false, "加载错误,请刷新重试");
            fragment.hideLoading();
        }
    }
