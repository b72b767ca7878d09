/*
 * Handler bound to the looper of the thread that creates it. Message 0, posted by the tel-list and
 * refresh listeners, hides loading and reloads the tel list.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

class RepairHandler extends Handler {
    final ElifeRepairActivity activity;

    RepairHandler(ElifeRepairActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 0:
                activity.dismissLoading();
                activity.refreshTelList();
                break;
        }
    }
}
