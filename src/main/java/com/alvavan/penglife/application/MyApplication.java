/*
 * Application subclass that sets up process-wide services once in onCreate: image loader, crash
 * handler, push notifications, statistics, and the shared Volley request queue, which onTerminate
 * stops.
 */
package com.alvavan.penglife.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.alvavan.penglife.network.VolleyManager;
import com.alvavan.penglife.util.AppUtils;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Assigned in onCreate to this application object.
     */
    private static MyApplication instance;
    private RequestQueue requestQueue;

    public static void initImageLoader(Context context) {
    	// Keeps one cached size per image in memory, names disk cache files by MD5 and runs the
    	// newest queued tasks first (LIFO).
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Turns off the image loader library's own logging.
		L.writeLogs(false);
		ImageLoader.getInstance().init(config);
	}
    
    @Override
    public void onCreate() {
        super.onCreate();
        
		initImageLoader(this.getApplicationContext());
        instance = this;
        
        // The crash handler is registered with the application context so it does not hold an
        // activity.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        
		JPushInterface.setDebugMode(false);
		// 初始化极光推送
		JPushInterface.init(this);
        /**
         * 设置session超时时间
         */
        StatService.setSessionTimeOut(30);
        // Reads the channel from manifest meta-data; it is passed to the statistics service only
        // when non-empty, so a missing entry leaves its default.
        String baiduAdChannel = AppUtils.getMetaData(getApplicationContext(), "BaiduMobAd_CHANNEL");
        if (!TextUtils.isEmpty(baiduAdChannel)) {
        	StatService.setAppChannel(this, baiduAdChannel, true);
        }
        
		// Kept in a field so onTerminate can stop the queue's threads.
		requestQueue = VolleyManager.getQueue(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        
        // 将thread资源标记为已完成
        requestQueue.stop();
        requestQueue = null;
    }
}
