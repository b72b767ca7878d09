/*
 * Handles messages on the thread whose Looper was current when it was constructed. Message code 0
 * hides the complain screen's loading indicator and then calls its onLoadFinished; other codes are
 * ignored.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

class ComplainActivityHandler extends Handler {

    final ComplainActivity activity;

    ComplainActivityHandler(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hideLoading();
                activity.onLoadFinished();
                break;
            default:
                break;
        }
    }
}
