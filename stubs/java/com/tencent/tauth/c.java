/*
 * Stand-in for the QQ open SDK's Tencent object (obfuscated "c"), no network. a(...) shares to a QQ
 * friend and b(...) to Qzone: when package com.tencent.mobileqq is installed (per the
 * PackageManager) it starts an ACTION_SEND intent for that package carrying the share parameters as
 * extras (plus "share_to" = "qq" or "qzone") and reports onComplete with an empty JSON object;
 * otherwise it reports onError with code -6.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

public class c {

    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    public void b(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException ex) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtras(params);
        intent.putExtra("share_to", target);
        activity.startActivity(intent);
        // Reports success on launch; the SDK waits for QQ's answer.
        listener.onComplete(new JSONObject());
    }
}
