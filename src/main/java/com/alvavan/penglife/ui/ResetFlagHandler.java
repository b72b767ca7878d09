/*
 * Clears HomeActivity.exitPending when a message arrives.
 */
package com.alvavan.penglife.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后重置退出等待标记。
 */
class ResetFlagHandler extends Handler {
    
    final HomeActivity activity;

    ResetFlagHandler(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // msg.what is not checked, so any message clears the flag.
        activity.exitPending = false;
    }

}
