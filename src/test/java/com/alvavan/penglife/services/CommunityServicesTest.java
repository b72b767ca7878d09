/*
 * Exercises the community activity list and detail with comments, the staff page with its phone
 * rows and likes, the broadband and government web pages, and the picture downloader that pages
 * use. Each test starts from a fresh local backend with a logged-in user. items() counts only data
 * rows, and tap() lays the window out at a fixed phone size and sends a real touch pair. Because
 * of that, tests prove a view is visible and reachable on screen, not merely clickable.
 * Asynchronous results are awaited by polling with TestBackend.awaitVolley.
 */
package com.alvavan.penglife.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.lazyhelp.CommunityActivityDetailActivity;
import com.alvavan.penglife.ui.lazyhelp.CommunityActivityListActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeCommunityIntroActivity;
import com.alvavan.penglife.ui.lazyhelp.ElifeCommunityIntroDetailActivity;
import com.alvavan.penglife.ui.lazyhelp.GovernmentServiceCenterActivity;
import com.alvavan.penglife.ui.lazyhelp.NetWorkServiceActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.util.ImageLoadListener;
import com.alvavan.penglife.util.NotifyImageCache;
import com.alvavan.penglife.view.MyGridView;

import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

/** Activities and comments, the staff and likes, the broadband and government pages, dialing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServicesTest {

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		TestBackend.login("13800000000");
	}

	/**
	 * A missing adapter counts as 0, so polling can begin before data arrives. For example, an
	 * adapter with 4 entries, 1 header and 1 footer gives 4 - 1 - 1 = 2 data rows.
	 */
	static int items(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Lays the screen out at a phone's size (360x640), checks the view has room and taps its centre through the window. */
	static void tap(Activity activity, View view) {
		// Layout is forced with EXACTLY 360x640 on the decor view, so a view squeezed to zero
		// width or height fails with "no room" instead of silently accepting a click.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		assertTrue("no room", view.getWidth() > 0 && view.getHeight() > 0);
		int[] at = new int[2];
		// The window location is the view's top-left corner, and adding half the width and height
		// aims both events at its centre.
		view.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		// Idling the main looper runs what the touch posted, such as the click that ACTION_UP
		// triggers, before tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activityIsOpenedAndCommentedWithItsChecks() {
		// The second seeded activity gets an empty title before the list screen loads it.
		Backend.list("communityActivities").getJSONObject(1).put("activityTitle", "");
		CommunityActivityListActivity list = Robolectric.buildActivity(CommunityActivityListActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptrl_community_activity_list)).getRefreshableView();
		TestBackend.awaitVolley(() -> items(rows) == 2);
		// a row recycled for an activity without a title shows no title, not the one before
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("", ((TextView) rows.getAdapter().getView(2, row, rows).findViewById(R.id.tv_activity_title)).getText().toString());
		// The click starts the detail screen, and its started Intent is used to build the detail
		// activity, so the extras come from the list.
		rows.performItemClick(null, 1, 0);
		CommunityActivityDetailActivity detail = Robolectric.buildActivity(CommunityActivityDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("夏日社区音乐会", ((TextView) detail.findViewById(R.id.tv_activity_detail_title)).getText().toString());
		// An empty comment is rejected with a toast before any request is sent.
		detail.findViewById(R.id.btn_activity_detail_send_comment).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// the comment bar has room beneath the list: its input and 发送 are tapped through the window
		EditText input = detail.findViewById(R.id.et_activity_detail_comment);
		tap(detail, input);
		assertTrue(input.hasFocus());
		input.setText("一定参加");
		tap(detail, detail.findViewById(R.id.btn_activity_detail_send_comment));
		ListView comments = detail.findViewById(R.id.lv_activity_detail);
		// After sending, the comment list shows one row, and the backend stored the comment under
		// the logged-in user's name.
		TestBackend.awaitVolley(() -> items(comments) == 1);
		assertEquals("张三", Backend.list("activityComments").getJSONObject(0).getString("name"));

		// Blanking the name in the "user_info" preferences makes the next send stop with a toast
		// and open the nickname screen instead.
		detail.getSharedPreferences("user_info", 0).edit().putString("name", "").commit();
		detail.findViewById(R.id.btn_activity_detail_send_comment).performClick();
		assertEquals("您还未设置昵称,请设置后操作", ShadowToast.getTextOfLatestToast());
		assertEquals(ModifyNickNameActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void staffMemberIsLikedAndUnliked() {
		ElifeCommunityIntroActivity staff = Robolectric.buildActivity(ElifeCommunityIntroActivity.class).setup().get();
		MyGridView grid = staff.findViewById(R.id.gv_community_intro);
		TestBackend.awaitVolley(() -> grid.getAdapter().getCount() == 2);
		LinearLayout phones = staff.findViewById(R.id.ll_community_intro_numbers);
		// Staff and phone numbers arrive separately, so each is awaited on its own.
		TestBackend.awaitVolley(() -> phones.getChildCount() == 1);
		// a phone row dials its number
		phones.getChildAt(0).performClick();
		Intent dial = shadowOf(staff).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-88880008", dial.getDataString());
		grid.performItemClick(null, 0, 0);
		ElifeCommunityIntroDetailActivity detail = Robolectric.buildActivity(ElifeCommunityIntroDetailActivity.class,
				shadowOf(staff).getNextStartedActivity()).setup().get();
		TextView name = detail.findViewById(R.id.tv_personnel_name);
		// The detail loads the person asynchronously, so the name is awaited before reading it.
		TestBackend.awaitVolley(() -> name.length() > 0);
		assertEquals("刘经理", name.getText().toString());
		ImageView like = detail.findViewById(R.id.iv_islike);
		// the stars leave room for the like button and the intro below them
		tap(detail, detail.findViewById(R.id.rl_like));
		assertTrue(detail.findViewById(R.id.tv_personnel_intro).getHeight() > 0);
		// A like must reach the backend and also set the ImageView's tag to 1. Unliking empties
		// the backend list and sets the tag back to 0.
		TestBackend.awaitVolley(() -> Backend.list("staffLikes").size() == 1 && Integer.valueOf(1).equals(like.getTag()));
		detail.findViewById(R.id.rl_like).performClick();
		TestBackend.awaitVolley(() -> Backend.list("staffLikes").isEmpty() && Integer.valueOf(0).equals(like.getTag()));
	}

	@Test
	public void broadbandAndGovernmentPagesLoad() {
		NetWorkServiceActivity broadband = Robolectric.buildActivity(NetWorkServiceActivity.class).setup().get();
		WebView web = broadband.findViewById(R.id.wv_network_service);
		// The broadband page URL is fetched first, so the test waits for any load before
		// comparing.
		TestBackend.awaitVolley(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://broadband.community-app.example/1.html", shadowOf(web).getLastLoadedUrl());
		GovernmentServiceCenterActivity gov = Robolectric.buildActivity(GovernmentServiceCenterActivity.class).setup().get();
		assertEquals("http://docs.community-app.example/",
				shadowOf((WebView) gov.findViewById(R.id.wv_government_service_center)).getLastLoadedUrl());
		// a volume key leaves the page open; back closes it
		gov.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(gov.isFinishing());
		gov.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(gov.isFinishing());
	}

	/** The page's script asks for its pictures (JsBridge.loadImage): each download tells start, then success or error. */
	@Test
	public void pagePictureDownloadTellsStartThenSuccessOrError() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<String> calls = new ArrayList<>();
		// The latch is released by the first progress callback, so the test server can cut the
		// connection only after the client has begun receiving the body.
		CountDownLatch firstBytes = new CountDownLatch(1);
		ImageLoadListener listener = new ImageLoadListener() {
			public void onStart() {
				calls.add("start");
			}

			public void onProgress(int totalBytes, int currentBytes) {
				firstBytes.countDown();
			}

			public void onSuccess(File file) {
				calls.add("success " + file.length());
			}

			public void onError() {
				calls.add("error");
			}
		};
		// Blobs are keyed by host and path without the scheme. Three bytes are stored, so success
		// reports "success 3".
		Backend.blobs.put("img.community.example/concert.png", new byte[] { 1, 2, 3 });
		NotifyImageCache.getInstance().downloadImage(app, "http://img.community.example/concert.png", listener);
		TestBackend.awaitVolley(() -> calls.size() == 2);
		assertEquals(List.of("start", "success 3"), calls);

		// a picture host whose connection drops after the first 10 of 1000 bytes
		ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread serving = new Thread(() -> {
			try (Socket s = host.accept()) {
				// Reads the request once, up to 4096 bytes, before answering.
				s.getInputStream().read(new byte[4096]);
				OutputStream out = s.getOutputStream();
				// The header promises 1000 bytes, but only 10 body bytes follow.
				out.write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				firstBytes.await();
				// Linger on with timeout 0 makes the socket close with a reset instead of a normal
				// end of stream, so the body is cut off mid-transfer.
				s.setSoLinger(true, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		serving.start();
		String url = "http://127.0.0.1:" + host.getLocalPort() + "/stage.png";
		calls.clear();
		NotifyImageCache.getInstance().downloadImage(app, url, listener);
		TestBackend.awaitVolley(() -> calls.size() == 2);
		// The truncated body must end in onError, not in onSuccess with a partial file.
		assertEquals(List.of("start", "error"), calls);
		// Joining the thread and closing the server socket leave nothing listening on that port.
		serving.join();
		host.close();
		// asked again while the host is down: the cut-off picture was not kept as the cached one
		calls.clear();
		// A second request can only fail to connect. Getting error again shows the partial 10
		// bytes were not stored as a finished download.
		NotifyImageCache.getInstance().downloadImage(app, url, listener);
		TestBackend.awaitVolley(() -> calls.size() == 2);
		assertEquals(List.of("start", "error"), calls);
	}
}
