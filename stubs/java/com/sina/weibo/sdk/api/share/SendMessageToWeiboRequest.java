/* Stand-in for the Weibo SDK's SendMessageToWeiboRequest: a transaction id and the message to share. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
