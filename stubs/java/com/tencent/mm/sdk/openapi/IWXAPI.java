/* Stand-in for the WeChat SDK's IWXAPI: the app registration the app makes at start. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
