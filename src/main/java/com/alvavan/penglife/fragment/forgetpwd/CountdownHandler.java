/*
 * Runs the resend button's countdown one tick per second: each message 1 shows the fragment's
 * secondsLeft and posts itself again, until the count drops below zero and the button resets.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final ForgetCheckSecurityFragment fragment;
	
	CountdownHandler(ForgetCheckSecurityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.secondsLeft < 0) {
				fragment.resetGetCodeButton();
			} else {
				fragment.getCodeButton.setText(fragment.secondsLeft+"秒后重新获取验证码");
				sendEmptyMessageDelayed(1, 1000);
			}
			// The decrement runs after the check, so a start of 50 shows 50 down to 0 and resets
			// once the count is -1.
			fragment.secondsLeft--;
			break;
		}
	}
}
