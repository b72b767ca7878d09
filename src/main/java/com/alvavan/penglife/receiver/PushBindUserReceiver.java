/*
 * Sends the push registration id to the server as remote_id in a POST. The requestCount extra goes
 * to the error listener together with the id, and broadcasts whose count is above 2 are dropped
 * before any queue is created.
 */
package com.alvavan.penglife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.network.PostRequest;

import java.util.HashMap;

public class PushBindUserReceiver extends BroadcastReceiver{
	static final String TAG = PushBindUserReceiver.class.getSimpleName();
	Context context;
	RequestQueue requestQueue;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String registrationId = intent.getStringExtra("RemoteId");
		int requestCount = intent.getIntExtra("requestCount", 0);
		// Counts 0, 1 and 2 go through; a broadcast with 3 or more returns at once. Senders in
		// this package start the count at 0.
		if (requestCount > 2) return;
		requestQueue = Volley.newRequestQueue(this.context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("remote_id", registrationId);
		PostRequest pr = new PostRequest(this.context, 
				"http://api.service.example/?c=channels", 
				new PushBindResponseListener(this),
				new PushBindErrorListener(this, registrationId, requestCount), params);
		requestQueue.add(pr);
	}

}
