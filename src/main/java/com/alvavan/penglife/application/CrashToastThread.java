/*
 * Shows the crash toast on its own thread: a Looper is prepared so Toast works there, and loop
 * runs until the process is killed.
 */
package com.alvavan.penglife.application;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
    @Override
	public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉,程序出现异常", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
