/*
 * Stand-in for the WeChat SDK's API object (obfuscated "b"), no network. a(req) sends a share
 * request to the WeChat client: when package com.tencent.mm is installed (per the PackageManager)
 * it starts com.tencent.mm/.plugin.base.stub.WXEntryActivity with extras "transaction", "scene"
 * and "webpageUrl" and answers true; otherwise it answers false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class b implements IWXAPI {

    private final Context context;

    b(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    public boolean a(d req) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("transaction", req.a);
        intent.putExtra("scene", req.c_3);
        intent.putExtra("webpageUrl", req.b.mediaObject.webpageUrl);
        context.startActivity(intent);
        return true;
    }
}
