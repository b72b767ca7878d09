/* Stand-in for the WeChat SDK's share request (obfuscated "d"): a transaction id, the message and the scene (1 timeline, else chat). */
package com.tencent.mm.sdk.openapi;

public class d {
    public String a;
    public WXMediaMessage b;
    public int c_3;
}
