/*
 * Drives the post detail "more" menu under Robolectric against a local backend. Each test builds
 * the menu screen from a post read out of the backend's store, clicks one row, then checks the
 * toast, the started intent, the activity result or the backend's stored lists. setUp starts the
 * backend, resets its store and logs in before every test, so each test sees the same posts 101
 * and 102. menuFor sets which user the menu treats as the post's author, and the delete test
 * depends on that choice.
 */
package com.alvavan.penglife.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.circleofneighbors.PostsDetailMoreActivity;
import com.alvavan.penglife.ui.circleofneighbors.ReportActivity;
import com.alvavan.penglife.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The post's "more" menu: share, favourite, report, delete. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {
	/**
	 * Robolectric's application, used as the context for intents and as the owner of the shadowed
	 * package manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The order matters: the server is started, its store reset, then the login is done, so
		// every test begins logged in against fresh data.
		TestBackend.start();
		Backend.reset();
		Board.login("13800000000");
	}

	/**
	 * Round-trips the backend record through fastjson to get a Posts bean, replaces its author
	 * with one holding only a userId, and hands the post to the screen as the JSON string extra
	 * "posts". The tests pair post 101 with author "2" when delete must be hidden and post 102
	 * with author "1" when it must work.
	 */
	private Intent menuFor(String postsId, String authorId) {
		Posts p = JSONObject.parseObject(JSONObject.toJSONString(Backend.find("posts", "postsId", postsId)), Posts.class);
		// The author JSON is built by concatenation, so authorId must not contain quotes.
		p.setAuthorInfoFromJson("{\"userId\":\"" + authorId + "\"}");
		return new Intent(app, PostsDetailMoreActivity.class).putExtra("posts", p.toJsonString());
	}

	/**
	 * Each call builds a new activity through create, start and resume, so callers get a screen
	 * with no earlier started intents or toasts of its own.
	 */
	private PostsDetailMoreActivity menu(String postsId, String authorId) {
		return Robolectric.buildActivity(PostsDetailMoreActivity.class, menuFor(postsId, authorId)).setup().get();
	}

	private void install(String pkg, String activity, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = activity;
		ri.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), ri);
	}

	@Test
	public void sharesToEachClientThatIsInstalled() {
		// Before anything is installed, each of the three client rows only shows its not-installed
		// toast and starts nothing.
		PostsDetailMoreActivity m = menu("101", "2");
		m.findViewById(R.id.ll_share_qq_friend).performClick();
		assertEquals("您还没有安装QQ!", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.ll_share_wx_friend).performClick();
		assertEquals("您还没有安装微信!", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.ll_share_sina_weibo).performClick();
		assertEquals("您还没有安装新浪微博!", ShadowToast.getTextOfLatestToast());

		install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "发送给好友");
		install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "");
		install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "");
		install("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "");
		String url = "http://www.community.example/articles/101.html";
		// ids and targets are parallel arrays: index i pairs a share row with the _st_ value
		// expected in the URL it sends.
		int[] ids = { R.id.ll_share_qq_friend, R.id.ll_share_wx_friend, R.id.ll_share_wx_friend_circle, R.id.ll_share_sina_weibo, R.id.ll_share_qzone };
		String[] targets = { "qqFriend", "wxFriend", "wxTimeLine", "weibo", "qZone" };
		for (int i = 0; i < ids.length; i++) {
			// A new screen each round, so getNextStartedActivity returns only the intent from this
			// round's click.
			m = menu("101", "2");
			m.findViewById(ids[i]).performClick();
			Intent sent = shadowOf(m).getNextStartedActivity();
			// The extra key depends on the row: indexes 1 and 2 (the wx rows) carry webpageUrl,
			// index 3 carries actionUrl, and 0 and 4 carry targetUrl. For example, i = 2 reads
			// webpageUrl and expects url + "?_st_=wxTimeLine&_f_=mylife_mobile_android".
			String target = sent.getStringExtra(i == 1 || i == 2 ? "webpageUrl" : i == 3 ? "actionUrl" : "targetUrl");
			assertEquals(url + "?_st_=" + targets[i] + "&_f_=mylife_mobile_android", target);
		}
	}

	@Test
	public void favouritesAndUnfavourites() {
		PostsDetailMoreActivity m = menu("101", "2");
		m.findViewById(R.id.ll_posts_favorite).performClick();
		// The favourite request completes asynchronously, so the test waits for the success toast
		// before it reads the backend.
		TestBackend.awaitVolley(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Backend.list("favorites").size());
		// A successful favourite also raises the follow count kept in UserPrefs.
		assertEquals(1, UserPrefs.getFollowCount(app));

		// A new screen has to learn that the post is already favourited, so the same row click now
		// removes the favourite.
		m = menu("101", "2");
		TestBackend.awaitVolley(() -> !Backend.list("favorites").isEmpty());
		m.findViewById(R.id.ll_posts_favorite).performClick();
		TestBackend.awaitVolley(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Backend.list("favorites").isEmpty());
	}

	@Test
	public void reportsWithAtLeastOneReason() {
		PostsDetailMoreActivity m = menu("101", "2");
		// The report row opens ReportActivity, and its intent is reused to build that screen.
		m.findViewById(R.id.ll_posts_report).performClick();
		Intent report = shadowOf(m).getNextStartedActivity();
		ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
		r.findViewById(R.id.ll_page_title_save).performClick();
		// Saving with no reason selected only toasts; no request is made.
		assertEquals("您还没有选择举报理由!", ShadowToast.getTextOfLatestToast());
		ListView reasons = (ListView) r.findViewById(R.id.lv_report);
		// populateItems lays out the list rows so that item clicks at positions 0 and 2 reach real
		// views.
		shadowOf(reasons).populateItems();
		shadowOf(reasons).performItemClick(0);
		shadowOf(reasons).performItemClick(2);
		r.findViewById(R.id.ll_page_title_save).performClick();
		// The report screen finishes only after the request succeeds, so isFinishing marks
		// completion.
		TestBackend.awaitVolley(r::isFinishing);
		assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
		JSONObject saved = (JSONObject) Backend.list("reportings").get(0);
		// Remarks are stored 1-based: list positions 0 and 2 are saved as [1,3].
		assertEquals(JSONArray.parseArray("[1,3]"), saved.getJSONArray("remarks"));
	}

	@Test
	public void deletesOnlyMyOwnPost() {
		// For a post whose author is not the logged-in user, the delete row is INVISIBLE rather
		// than GONE.
		assertEquals(View.INVISIBLE, menu("101", "2").findViewById(R.id.ll_posts_delete).getVisibility());
		PostsDetailMoreActivity m = menu("102", "1");
		m.findViewById(R.id.ll_posts_delete).performClick();
		// Delete first asks for confirmation. Only the positive button sends the request.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.awaitVolley(() -> "删除帖子成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful delete the screen sets result code 100 for its caller, and the
		// backend no longer holds post 102.
		assertEquals(100, shadowOf(m).getResultCode());
		assertEquals(null, Backend.find("posts", "postsId", "102"));
	}
}
