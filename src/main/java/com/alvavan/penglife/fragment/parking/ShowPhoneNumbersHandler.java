/*
 * SelectCarNumberFragment's phone-list listeners send message 0 here; it hides loading and
 * rebuilds the phone rows from the database. Other message codes are ignored.
 */
package com.alvavan.penglife.fragment.parking;

import android.os.Handler;
import android.os.Message;

class ShowPhoneNumbersHandler extends Handler {
    final SelectCarNumberFragment fragment;

    ShowPhoneNumbersHandler(SelectCarNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.hideLoading();
                fragment.showPhoneNumbers();
                break;
        }
    }
}
