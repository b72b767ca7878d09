/*
 * Holds one process-wide Volley RequestQueue, built on the first getQueue call and started at
 * once. Creation runs in a synchronized method with a second null check, so concurrent first calls
 * build only one queue. The volatile field lets later calls read it without locking. The queue
 * uses a disk cache in a "volley" folder under the app cache dir, and six network threads.
 */
package com.alvavan.penglife.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyManager {
    private static volatile RequestQueue queue = null;
    
    public static RequestQueue getQueue(Context context) {
        // Unlocked check, so calls after creation skip synchronization.
        if (queue == null) {
            ensureQueue(context);
        }
        return queue;
    }
    
    private static RequestQueue buildQueue(Context context, HttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The user agent becomes package name plus version code, and stays "volley/0" if the
            // package lookup fails; it is used only by the HttpClientStack branch.
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (stack == null) {
            // API level 9 and above use HurlStack; older devices use the Apache-based
            // AndroidHttpClient with the user agent.
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }
        BasicNetwork network = new BasicNetwork(stack);

        // Six network dispatcher threads rather than Volley's default of four.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),network,6);
        // Started here so requests added by callers are dispatched without a separate start call.
        queue.start();

        return queue;
    }

    private static synchronized RequestQueue ensureQueue(Context context) {
        // Checked again under the lock, because another thread may have built the queue after the
        // unlocked check.
        if(queue ==null) {
            queue = buildQueue(context, null);
        }
        return queue;
    }

}
