/*
 * Records event A01501 and saves the new notification on/off state through DbInfoPrefs on every
 * switch change, including changes made through SwitchButton.setChecked.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.view.OnCheckedChangedListener;

class NotificationSwitchListener implements OnCheckedChangedListener {

    final SettingActivity activity;

    NotificationSwitchListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.recordEvent("A01501");
        DbInfoPrefs.setNotify(activity.context, isChecked);
    }
}
