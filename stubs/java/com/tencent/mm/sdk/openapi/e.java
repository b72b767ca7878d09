/* Stand-in for the WeChat SDK's obfuscated factory "e": a(context, appId) gives the stand-in API (see b). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {

    public static b a(Context context, String appId) {
        return new b(context);
    }
}
