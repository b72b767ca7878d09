/*
 * Pairs a NetworkInfo with an int status in public, mutable fields set by the constructor.
 */
package com.alvavan.penglife.event;

import android.net.NetworkInfo;

public class NetworkStatusEvent {
    public NetworkInfo info;
    public int netStatus;

    public NetworkStatusEvent(NetworkInfo info, int netStatus) {
        this.info = info;
        this.netStatus = netStatus;
    }
}
