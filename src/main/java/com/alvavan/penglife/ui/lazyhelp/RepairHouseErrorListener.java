/*
 * On a failed house-list request only the loading indicator is dismissed; no toast is shown and
 * the form is not filled.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RepairHouseErrorListener implements Response.ErrorListener {

    final ElifeRepairActivity activity;

    RepairHouseErrorListener(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
    }
}
