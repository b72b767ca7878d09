package com.alvavan.penglife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.event.NetworkStatusEvent;
import com.alvavan.penglife.ui.DevelopingActivity;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Jobs 13 and 14: network status events, and the under-development page. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndDevelopingTest {
	public final List<NetworkStatusEvent> events = new ArrayList<>();

	@Subscribe
	public void onStatus(NetworkStatusEvent e) {
		events.add(e);
	}

	private static Intent change(NetworkInfo.State state, NetworkInfo.DetailedState detail) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state);
		return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
	}

	@Test
	public void downPostsZero() {
		Application app = RuntimeEnvironment.getApplication();
		BusProvider.getInstance().register(this);
		try {
			app.sendBroadcast(change(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, events.get(0).netStatus);
		} finally {
			BusProvider.getInstance().unregister(this);
		}
	}

	@Test
	public void developingPageShowsItsTitleAndBackCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevelopingActivity.class)
				.putExtra("TITLE", R.string.setting_about_us);
		DevelopingActivity page = Robolectric.buildActivity(DevelopingActivity.class, intent).setup().get();
		assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
		page.findViewById(R.id.ll_page_title_back).performClick();
		assertTrue(page.isFinishing());
	}
}
