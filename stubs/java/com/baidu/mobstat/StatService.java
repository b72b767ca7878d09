/* Stand-in for the Baidu mobstat analytics SDK: records nothing and sends nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
