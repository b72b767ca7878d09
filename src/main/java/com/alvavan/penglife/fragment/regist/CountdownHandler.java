/*
 * Ticks the resend countdown of RegistCheckSecurityFragment: each message with what 1 shows and
 * decrements its countdown field, then reposts itself one second later.
 */
package com.alvavan.penglife.fragment.regist;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final RegistCheckSecurityFragment fragment;

    CountdownHandler(RegistCheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // From 2 it shows 2, 1, 0, then at -1 restores the button and stops reposting.
                if (fragment.countdown<0){
                    fragment.resetGetCodeButton();
                } else {
                    fragment.getAgainButton.setText(fragment.countdown + "秒后重新获取验证码");
                    this.sendEmptyMessageDelayed(1, 1000);
                }
                fragment.countdown--;
                break;
            default:
                break;
        }
    }

}
