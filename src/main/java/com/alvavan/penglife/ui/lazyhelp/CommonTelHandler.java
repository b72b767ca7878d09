/*
 * Refreshes the common-phone screen of the CommonTelActivity it holds, on the thread of its
 * Looper. Message 0 closes the loading dialog and redraws the list as it is. Message 1 first
 * reloads the type-0 numbers from the local store.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.os.Handler;
import android.os.Message;

/**
 * @desc 常用电话界面，根据电话信息刷新显示
 */
class CommonTelHandler extends Handler {

    final CommonTelActivity activity;

    CommonTelHandler(CommonTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.dismissLoading();
                activity.telAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.dismissLoading();
                activity.telItems = activity.telDao.queryByType(0);//查询电话列表
                activity.telAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }
}
