/* Stand-in for the Weibo SDK's WeiboMessage: the media object being shared. */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public WebpageObject mediaObject;
}
