/*
 * Reacts to message 0, which the tel-list listeners send after each fetch attempt, by hiding
 * loading and redrawing the phone list of ElifeComplainActivity. Other message codes are ignored.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

/** 界面消息处理 */
class ComplainHandler extends Handler {

    final ElifeComplainActivity activity;

    ComplainHandler(ElifeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.dismissLoading();
                activity.refreshPhoneList();
                break;
        }
    }
}
