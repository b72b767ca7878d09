/*
 * Handler for the community intro screen that ignores the message code. Every message closes the
 * loading dialog and rebuilds the phone list from the activity's local data.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

/**
 * @desc Elife小区介绍界面消息处理器
 */
class ElifeIntroHandler extends Handler {

    final ElifeCommunityIntroActivity activity;

    ElifeIntroHandler(ElifeCommunityIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.refreshPhoneList();
    }
}
