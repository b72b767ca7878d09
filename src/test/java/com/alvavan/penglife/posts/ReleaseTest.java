/*
 * Exercises the publishing screen: its checks for empty content and missing tag, a picked picture
 * uploaded to the files endpoint, the stored post, the post count and the local board cache. It
 * also covers a camera photo delivered after the screen was recreated, and a failed upload retried
 * when the network comes back. pick drives the add-picture grid and answers the picker intent; two
 * of the tests share it. The last test registers this object on the event bus, so onStatus appends
 * every network status the app posts to statuses.
 */
package com.alvavan.penglife.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.event.NetworkStatusEvent;
import com.alvavan.penglife.model.ImageInfo;
import com.alvavan.penglife.profile.PicturePickerTest;
import com.alvavan.penglife.ui.release.ReleaseMessageActivity;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Publishing a post: text, a tag and a picture uploaded to c=files; the checks; the post tops the board; pictures whose
 * upload failed while the network was down are uploaded again when it comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {
	/**
	 * Robolectric's application, used for its cache directory, its content resolver and its
	 * broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void publishesTextTagAndPicture() throws Exception {
		TestBackend.start();
		Backend.reset();
		Board.login("13800000000");
		// The first Post click, with empty content, is refused by one check; the second, with text
		// but no tag, by the next.
		ReleaseMessageActivity release = Robolectric.buildActivity(ReleaseMessageActivity.class).setup().get();
		release.findViewById(R.id.ll_page_title_post).performClick();
		assertEquals("您还没有填写发布内容!", ShadowToast.getTextOfLatestToast());
		((EditText) release.findViewById(R.id.et_release_content)).setText(" 周六一起打羽毛球 ");
		release.findViewById(R.id.ll_page_title_post).performClick();
		assertEquals("您还没有选择标签!", ShadowToast.getTextOfLatestToast());
		// Checking tag child 7 yields postsTag 8 in the saved post, so the stored tag is the child
		// index plus one.
		LinearLayout tags = (LinearLayout) release.findViewById(R.id.ll_posts_tags);
		((CheckBox) tags.getChildAt(7).findViewById(R.id.cb_tags)).setChecked(true);

		// The picture is picked before Post is clicked, so its upload is already under way when
		// the post is sent.
		pick(release);

		release.findViewById(R.id.ll_page_title_post).performClick();
		TestBackend.awaitVolley(release::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		JSONObject post = (JSONObject) Backend.list("posts").get(0);
		// The content is trimmed: " 周六一起打羽毛球 " is saved without its outer spaces.
		assertEquals("周六一起打羽毛球", post.getString("content"));
		assertEquals(8, post.getIntValue("postsTag"));
		// The cover picture URL is the first entry of pics.
		assertEquals(post.getString("coverPic"), post.getJSONArray("pics").getString(0));
		assertTrue(Backend.blobs.containsKey(post.getString("coverPic").substring("http://".length())));
		// The picture upload went over https.
		assertTrue(Backend.lastCall("files").https);
		assertEquals(1, UserPrefs.getPostCount(app));
		// cached first in the community board
		assertEquals(post.getString("postsId"), new PostsDao(app).getPostsList(0, 1).get(0).getPostsId());
	}

	/** The picture picker answers with one picture, which the screen starts uploading. */
	private void pick(ReleaseMessageActivity release) throws Exception {
		// A real 40x30 green JPEG is written to the external cache, so the screen has an actual
		// file to upload.
		File picture = new File(app.getExternalCacheDir(), "badminton.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Only imagePath is set. The list travels as the Serializable "img_list" extra, the same
		// key the picker's result uses.
		ImageInfo info = new ImageInfo();
		info.imagePath = picture.getPath();
		ArrayList<ImageInfo> picked = new ArrayList<ImageInfo>();
		picked.add(info);
		android.widget.GridView grid = (android.widget.GridView) release.findViewById(R.id.gv_add_pic);
		// populateItems creates the grid's child views. Item 0 opens the source dialog, and its
		// disk button starts the picker with action "select".
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(0);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_disk).performClick();
		Intent picker = shadowOf(release).getNextStartedActivity();
		assertEquals("select", picker.getAction());
		// Delivers RESULT_OK with the one-picture list, as the picker screen would on finishing.
		shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("img_list", picked));
	}

	@Test
	public void cameraPhotoArrivesAfterTheScreenWasRecreatedWhileTheCameraWasOpen() throws Exception {
		TestBackend.start();
		Backend.reset();
		Board.login("13800000000");
		// The provider is registered under authority "media", so the camera's EXTRA_OUTPUT Uri can
		// be opened for writing through its openFile.
		Robolectric.setupContentProvider(PicturePickerTest.MediaStoreProvider.class, "media");
		ActivityController<ReleaseMessageActivity> controller = Robolectric.buildActivity(ReleaseMessageActivity.class).setup();
		try {
			android.widget.GridView grid = (android.widget.GridView) controller.get().findViewById(R.id.gv_add_pic);
			shadowOf(grid).populateItems();
			shadowOf(grid).performItemClick(0);
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_camera).performClick();
			// The ForResult variant keeps the request code, so receiveResult can route the answer
			// to the screen.
			Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
			assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
			// the camera takes the photo (through the media store's Uri for the app's file) while the system recreates the screen
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.BLUE);
			// The photo is written through the content resolver to the Uri the screen placed in
			// EXTRA_OUTPUT.
			try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// recreate destroys the screen and builds a new instance. The result is then delivered
			// to that new instance, which can find the photo only if its location survived the
			// restart.
			controller.recreate();
			// The camera's answer carries no data; the photo exists only in the file.
			shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
			TestBackend.awaitVolley(() -> Backend.lastCall("files") != null);
			// The uploaded file's name is eight digits, an underscore, six digits and ".jpg".
			assertTrue(Backend.lastCall("files").files.get("file").filename.matches("\\d{8}_\\d{6}\\.jpg"));
			// The grid is looked up again because recreate replaced the view tree.
			grid = (android.widget.GridView) controller.get().findViewById(R.id.gv_add_pic);
			// The recreated grid holds two items once the photo has been added.
			assertEquals(2, grid.getAdapter().getCount());
		} finally {
			// The controller is destroyed in finally, so a failed assertion still tears the screen
			// down.
			controller.destroy();
		}
	}

	/**
	 * Filled in arrival order by onStatus while this object is registered on the bus.
	 */
	public final List<Integer> statuses = new ArrayList<>();

	@Subscribe
	public void onStatus(NetworkStatusEvent e) {
		statuses.add(e.netStatus);
	}

	/**
	 * Builds the wifi NETWORK_STATE_CHANGED broadcast with a shadow NetworkInfo of the given
	 * state, type wifi, subtype 0 and marked available.
	 */
	private static Intent network(NetworkInfo.State state, NetworkInfo.DetailedState detail) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state);
		return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
	}

	@Test
	public void picturesWhoseUploadFailedAreUploadedAgainWhenTheNetworkComesUp() throws Exception {
		TestBackend.start();
		Backend.reset();
		Board.login("13800000000");
		// background tasks run in step with the test
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<ReleaseMessageActivity> controller = Robolectric.buildActivity(ReleaseMessageActivity.class).setup();
		// Registered after setup and unregistered in finally, so events from later tests do not
		// reach this object.
		BusProvider.getInstance().register(this);
		try {
			// the network goes down: no host can be reached
			System.setProperty("http.proxyPort", "1");
			System.setProperty("https.proxyPort", "1");
			app.sendBroadcast(network(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED));
			pick(controller.get());
			controller.get().findViewById(R.id.ll_page_title_post).performClick();
			// Idling the main looper runs the posted callbacks, so the failure toast is shown
			// before it is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("上传图片失败!请检查网络并稍后重试", ShadowToast.getTextOfLatestToast());
			// it comes up: the probe answers 200 and the picture is uploaded again
			Backend.start();
			app.sendBroadcast(network(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED));
			shadowOf(Looper.getMainLooper()).idle();
			// Two statuses were posted: 0 while the network was down, then 200 from the check once
			// it came up.
			assertEquals(List.of(0, 200), statuses);
			// Blob keys end in "-badminton.jpg" once the picked file has been uploaded again.
			assertTrue(Backend.blobs.keySet().stream().anyMatch(k -> k.endsWith("-badminton.jpg")));
		} finally {
			BusProvider.getInstance().unregister(this);
			controller.destroy();
		}
	}
}
