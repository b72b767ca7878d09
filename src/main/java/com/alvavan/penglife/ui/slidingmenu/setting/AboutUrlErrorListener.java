/*
 * Volley error callback for the request that fetches the about and service URLs; it only logs a
 * warning, so stored values and the screen stay as they were.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvavan.penglife.util.Logger;

class AboutUrlErrorListener implements Response.ErrorListener {

    final SettingActivity activity;

    AboutUrlErrorListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.warn("GetAboutAndServiceUrl", "VolleyError:获取url失败");
    }
}
