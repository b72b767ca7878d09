package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RepairErrorListener implements Response.ErrorListener {

    final ElifeRepairActivity activity;

    RepairErrorListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
    }
}
