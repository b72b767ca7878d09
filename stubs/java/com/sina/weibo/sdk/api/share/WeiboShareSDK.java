/*
 * Stand-in for the Weibo SDK's share API, no network. isWeiboAppSupportAPI() answers whether package
 * com.sina.weibo is installed (per the PackageManager). sendRequest starts action
 * "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY" in that package for result, with extras
 * "transaction", "title" and "actionUrl". The client answers by relaunching the app's activity with
 * extras "_weibo_resp_errcode" (int, WBConstants.ErrorCode) and "_weibo_resp_errstr";
 * handleWeiboResponse hands such an intent to the handler and ignores any other.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException ex) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
                intent.setPackage("com.sina.weibo");
                intent.putExtra("transaction", request.transaction);
                intent.putExtra("title", request.message.mediaObject.title);
                intent.putExtra("actionUrl", request.message.mediaObject.actionUrl);
                activity.startActivityForResult(intent, 765);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
                response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
