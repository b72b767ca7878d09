/*
 * Moves on from the start screen when a message with what 200 arrives: to DirectionActivity on a
 * first run or new version per DbInfoPrefs, otherwise to HomeActivity, then finishes InitActivity.
 */
package com.alvavan.penglife.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alvavan.penglife.util.DbInfoPrefs;

class InitHandler extends Handler {
    
    final InitActivity activity;
    
    InitHandler(InitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        // Overriding dispatchMessage sends every message, including any carrying a callback
        // Runnable, into this switch; other what values are ignored.
        switch (msg.what) {
        case 200:
            if (DbInfoPrefs.isFirstOrNewVersion(activity.context)) {
                activity.startActivity(new Intent(activity.context, DirectionActivity.class));
            } else {
                activity.startActivity(new Intent(activity.context, HomeActivity.class));
            }
            activity.finish();
            break;
        default:
            break;
        }
    }
}
