/*
 * Checks internet reachability off the main thread and publishes the outcome on the event bus
 * together with the receiver's networkInfo. doInBackground runs the probe loop, and onPostExecute,
 * on the main thread, passes the resulting code to postResult, which posts a NetworkStatusEvent.
 */
package com.alvavan.penglife.receiver;

import android.os.AsyncTask;

import com.alvavan.penglife.event.NetworkStatusEvent;
import com.alvavan.penglife.util.HttpUtil;
import com.zsq.eventbus.BusProvider;

import org.apache.http.HttpResponse;

class NetworkCheckTask extends AsyncTask<Object, Integer, Integer> {

	final NetworkStatusChangedReceiver receiver;

	NetworkCheckTask(NetworkStatusChangedReceiver receiver) {
		this.receiver = receiver;
	}
	
	// Probes a public site up to three times: 200 if reachable, 302 if redirected, otherwise 500
	protected Integer checkConnectivity(Object... params) {
		// Each attempt waits one second first, so a run that fails every time takes at least three
		// seconds before returning 500; a null response or any exception moves on to the next
		// attempt.
		for (int i = 0; i < 3; i++) {
			try {
				Thread.sleep(1000);
				HttpResponse response = HttpUtil
						.fetch("http://www.baidu.com");
				if (response == null) {
					continue;
				}
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					return 200;
				} else if (statusCode == 302 || statusCode == 307 ) {
					return 302;
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		return 500;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return checkConnectivity(params);
	}

	protected void postResult(Integer result) {
		BusProvider.getInstance().post(
				new NetworkStatusEvent(receiver.networkInfo, result));
		if (result.intValue() == 200) {
		} else if (result.intValue() == 302) {
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		postResult(result);
	}
}
