/*
 * Opens CircleOfNeighborsPostsDetailActivity for a post id and checks the post, its comment list
 * and the actions on it against the backend's lists. Each call to open builds a new activity and
 * replaces the field, so the helpers always read the latest screen. Checks that need a user first
 * call Board.login. Likes also update the local PostsDao cache, and saving a picture goes through
 * PreviewPictureActivity and the external cache directory.
 */
package com.alvavan.penglife.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;
import com.alvavan.penglife.ui.circleofneighbors.PreviewPictureActivity;
import com.alvavan.penglife.ui.slidingmenu.SelfHomePageActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/** A post's detail screen: the post, its comments, commenting, liking, its pictures, its author. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CircleOfNeighborsPostsDetailActivity activity;

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
	}

	private void open(String postId) {
		// Every open passes "native" and type 1; the like test caches its post under the same type
		// 1.
		activity = Robolectric.buildActivity(CircleOfNeighborsPostsDetailActivity.class,
				CircleOfNeighborsPostsDetailActivity.createIntent(app, "native", postId, 1)).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ListView comments() {
		return ((PullToRefreshListView) activity.findViewById(R.id.prlv_posts_detail)).getRefreshableView();
	}

	/** Comment rows: all rows less the pull header, the post header and the footer. */
	private int commentCount() {
		return comments().getAdapter().getCount() - 3;
	}

	@Test
	public void readsThePostAndItsComments() {
		Board.login("13800000000");
		open("101");
		// The footer text is awaited along with the comment because it is asserted next.
		TestBackend.awaitVolley(() -> commentCount() == 1 && !text(R.id.tv_list_loadmore).isEmpty());
		assertEquals("新用户", text(R.id.tv_posts_detail_nickname));
		assertEquals("楼下新开了一家面包店，味道不错。", text(R.id.tv_posts_detail_content));
		assertEquals("已经到底了", text(R.id.tv_list_loadmore));

		open("102");
		// Post 102 has no comments, so the footer invites a reply.
		TestBackend.awaitVolley(() -> text(R.id.tv_list_loadmore).equals("还没有人发布回复,赶快回复吧"));
		assertEquals("同小区", text(R.id.tv_posts_detail_communtiy));

		open("999");
		// An unknown id, 999, shows the not-found footer and hides the comment bar.
		TestBackend.awaitVolley(() -> text(R.id.tv_list_loadmore).equals("您所查看的帖子不存在或已被删除!"));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_post_detail_comment_layout).getVisibility());
	}

	@Test
	public void commentsAndRepliesWithTheChecks() {
		open("101");
		TestBackend.awaitVolley(() -> commentCount() == 1);
		View send = activity.findViewById(R.id.btn_posts_detail_send_comment);
		send.performClick();
		// Without a login, sending is refused before the text is looked at.
		assertEquals("您还未登录,请登录后操作", ShadowToast.getTextOfLatestToast());

		Board.login("13800000000");
		// An empty nickname blocks commenting and opens the nickname screen.
		UserPrefs.saveUser(app, withName(""), false);
		send.performClick();
		assertEquals("您还未设置昵称,请设置后操作", ShadowToast.getTextOfLatestToast());
		assertEquals(ModifyNickNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		UserPrefs.saveUser(app, withName("张三"), false);

		EditText input = (EditText) activity.findViewById(R.id.et_posts_detail_comment);
		// Input made only of spaces counts as empty.
		input.setText("   ");
		send.performClick();
		assertEquals("回复内容不能为空!", ShadowToast.getTextOfLatestToast());

		input.setText("明天去尝尝");
		send.performClick();
		TestBackend.awaitVolley(() -> commentCount() == 2);
		// A sent comment takes the count from 1 to 2 and clears the input.
		assertEquals("", input.getText().toString());

		// reply to the neighbour's comment (row 2: after the pull header and the post header)
		shadowOf(comments()).populateItems();
		// populateItems has just created the row views; child 2 is the neighbour's comment, and
		// tapping it turns the next send into a reply.
		comments().getChildAt(2).findViewById(R.id.ll_posts_comment_comment).performClick();
		assertEquals("回复:新用户", input.getHint().toString());
		input.setText("谢谢");
		send.performClick();
		TestBackend.awaitVolley(() -> commentCount() == 3);
		JSONObject reply = (JSONObject) Backend.list("comments").get(2);
		// The third stored comment is the reply, and it points at comment 201.
		assertEquals("201", reply.getString("toCommentId"));
		// The stored comment count is 2: the comment and the reply this user sent.
		assertEquals(2, UserPrefs.getCommentCount(app));
	}

	private com.alvavan.penglife.model.UserInfo withName(String name) {
		// Reads the stored user so that only the name changes; the caller saves it back.
		com.alvavan.penglife.model.UserInfo u = UserPrefs.getUser(app);
		u.setName(name);
		return u;
	}

	@Test
	public void likesAndUnlikesAPost() {
		Board.login("13800000000");
		PostsDao cache = new PostsDao(app);
		// the post as the community list cached it
		Posts cached = JSONObject.parseObject(JSONObject.toJSONString(Backend.find("posts", "postsId", "101")), Posts.class);
		cached.setAuthorInfoFromJson("{\"userId\":\"2\",\"nickName\":\"新用户\"}");
		// The post is cached with type 1, matching the type the detail screen opens with.
		cache.addPosts(cached, 1);
		open("101");
		View praise = activity.findViewById(R.id.ll_posts_detail_praise);
		praise.performClick();
		// The wait needs both the like on the backend and the liked flag in the cached post.
		TestBackend.awaitVolley(() -> !Backend.filter("approbations", "postsId", "101").isEmpty()
				&& cache.getPosts("101", 1).getIsLike() == 1);
		assertEquals("1", text(R.id.tv_posts_detail_praise_num));
		// The main looper clock moves on one second before the second tap.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		praise.performClick();
		// The second tap removes the like on the backend and clears the flag in the cache, and the
		// count falls back to 0.
		TestBackend.awaitVolley(() -> Backend.filter("approbations", "postsId", "101").isEmpty()
				&& cache.getPosts("101", 1).getIsLike() == 0);
		assertEquals("0", text(R.id.tv_posts_detail_praise_num));
	}

	@Test
	public void viewsThePicturesAndSavesOne() throws Exception {
		Board.login("13800000000");
		open("103");
		GridView grid = (GridView) activity.findViewById(R.id.mgv_posts_detail_imgs);
		TestBackend.awaitVolley(() -> grid.getAdapter().getCount() == 2);
		// Tapping the second picture passes the whole URL list to the preview.
		shadowOf(grid).performItemClick(1);
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(Arrays.asList("http://img.postboard.example/103-1.jpg", "http://img.postboard.example/103-2.jpg"),
				preview.getStringArrayListExtra("imgList"));

		PreviewPictureActivity pictures = Robolectric.buildActivity(PreviewPictureActivity.class, preview).setup().get();
		// The counter is 1-based, so item 1 shows as 2.
		assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_preview_current)).getText().toString());
		View save = pictures.findViewById(R.id.iv_preview_download_pic);
		save.performClick();
		// No cached file exists yet for the shown picture, so saving fails.
		assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
		// once the image loader has the shown picture in its disk cache
		try (FileOutputStream out = new FileOutputStream(new File(app.getExternalCacheDir(), AppUtils.toBase36Hash("http://img.postboard.example/103-2.jpg")))) {
			out.write(new byte[] { 1, 2, 3 });
		}
		save.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件保存成功!保存路径为:"));
		// One file is written under MyLife/SavePicture in external storage.
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "MyLife/SavePicture").list().length);

		// A preview given an empty list finishes at once.
		assertTrue(Robolectric.buildActivity(PreviewPictureActivity.class, new Intent().putStringArrayListExtra("imgList", new ArrayList<String>()))
				.setup().get().isFinishing());
	}

	@Test
	public void opensTheAuthorsPage() {
		open("101");
		TestBackend.awaitVolley(() -> commentCount() == 1);
		activity.findViewById(R.id.tv_posts_detail_nickname).performClick();
		// Tapping the author without a login only shows the login toast.
		assertEquals("您还未登录,请登录后操作", ShadowToast.getTextOfLatestToast());
		Board.login("13800000000");
		activity.findViewById(R.id.civ_posts_detail_user_headicon).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		// The author's user id, 2, is passed to the home page.
		assertEquals("2", page.getStringExtra("userId"));

		SelfHomePageActivity home = Robolectric.buildActivity(SelfHomePageActivity.class, page).setup().get();
		ListView list = (ListView) home.findViewById(R.id.lv_self_home_posts);
		// The author's page lists two rows, and its title shows the author's nickname.
		TestBackend.awaitVolley(() -> list.getAdapter().getCount() == 2);
		assertEquals("新用户", ((TextView) home.findViewById(R.id.tv_page_title)).getText().toString());
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals("103", detail.getStringExtra("postId"));
		// The post must be found in PostsDao under the type the intent carries, or type 0 if it
		// carries none.
		assertNotNull(new PostsDao(app).getPosts("103", detail.getIntExtra("type", 0)));
	}
}
