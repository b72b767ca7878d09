/*
 * Reacts to network-state broadcasts. A connected state starts NetworkCheckTask on a new
 * single-thread executor and hands it this receiver, whose networkInfo field holds the state. Any
 * other state posts NetworkStatusEvent with 0 right away.
 */
package com.alvavan.penglife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.alvavan.penglife.event.NetworkStatusEvent;
import com.zsq.eventbus.BusProvider;

import java.util.concurrent.Executors;

public class NetworkStatusChangedReceiver extends BroadcastReceiver {
	NetworkInfo networkInfo;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Expects the WifiManager network-info extra; the state check below dereferences it
		// directly.
		networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (networkInfo.getState() == State.CONNECTED) {
			new NetworkCheckTask(this).executeOnExecutor(Executors.newSingleThreadExecutor(), 0);
		} else {
			BusProvider.getInstance().post(new NetworkStatusEvent(networkInfo, 0));
		}
	}
}
