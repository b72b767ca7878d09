/* Stand-in for the WeChat SDK's WXMediaMessage: a shared web page with title, description and thumbnail bytes. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
