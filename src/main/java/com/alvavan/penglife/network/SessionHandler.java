/*
 * A single shared instance checks the status of each parsed ApiResponse. Status 900 broadcasts an
 * AutoLogout intent carrying the server message, 901 broadcasts an AutoLogin intent, and any other
 * status passes. The request classes turn a false result into a Volley error.
 */
package com.alvavan.penglife.network;

import android.content.Context;
import android.content.Intent;

import com.alvavan.penglife.model.ApiResponse;

public class SessionHandler {
    private static SessionHandler INSTANCE = new SessionHandler(); // 饿汉式的单例模式

    // 私有的默认构造函数
    private SessionHandler() {
    }

    // 靜态工廠方法
    public static SessionHandler getInstance() {
        return INSTANCE;
    }

    private void sendAutoLogin(Context context, ApiResponse mApiResponse) {
        Intent intent = new Intent();
        intent.setAction("com.alvavan.penglife.AutoLogin");
        // Sent without extras; the response is not read here.
        context.sendBroadcast(intent);
    }

    private void sendAutoLogout(Context context, ApiResponse mApiResponse) {
        Intent intent = new Intent();
        intent.setAction("com.alvavan.penglife.AutoLogout");
        // The server's message goes under the "msg" extra for the broadcast receiver.
        intent.putExtra("msg", mApiResponse.getMessage());
        context.sendBroadcast(intent);
    }

    // Returns false when the status asks for a re-login (901) or logout (900).
    public boolean handleStatus(Context context, ApiResponse mApiResponse) {
        // mApiResponse must be non-null; every status other than 900 and 901, including 0, returns
        // true.
        if (mApiResponse.getStatus() == 900) {
            sendAutoLogout(context, mApiResponse);
            return false;
        } else if (mApiResponse.getStatus() == 901) {
            sendAutoLogin(context, mApiResponse);
            return false;
        } else {
            return true;
        }
    }
}
