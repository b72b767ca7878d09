/*
 * Stand-in for the Baidu location SDK, playing the device: start(), and requestLocation() while
 * started, each post one network fix to the registered listeners on the main Looper (dropped if
 * the client is stopped before it runs). The fix comes from Java system properties read at that
 * moment: "baidu.location.latitude" and "baidu.location.longitude" (decimal degrees, default 0) and
 * "baidu.location.address" (the address text, default none).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Ignored, so a scan span gives no repeated fixes, unlike the SDK.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    public void stop() {
        started = false;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                        BDLocation.TypeNetWorkLocation,
                        Double.parseDouble(System.getProperty("baidu.location.latitude", "0")),
                        Double.parseDouble(System.getProperty("baidu.location.longitude", "0")),
                        System.getProperty("baidu.location.address"));
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
