/*
 * Opens the neighbourhood post board with Robolectric and reads the post ids that each tab's list
 * adapter holds. Both tab fragments sit in one container, and their visibility shows which tab is
 * open. rows and awaitRows turn a tab's adapter into a space-separated id string for comparison.
 * Users log in with Board.login, and a tag chosen in the selection menu reaches the lists through
 * the static CircleOfNeighborsActivity.selectedTagId followed by a pause and resume.
 */
package com.alvavan.penglife.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.TestBackend;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsSelectionMenuActivity;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The post board screen: its two tabs (hot, my community), tag filter, paging. */
@RunWith(RobolectricTestRunner.class)
public class PostBoardTest {
	/**
	 * Kept to pause and resume the screen, which makes the open tab load again.
	 */
	private ActivityController<CircleOfNeighborsActivity> controller;
	private CircleOfNeighborsActivity activity;

	@Before
	public void setUp() {
		TestBackend.start();
		Backend.reset();
		// The tag is a static field, so building a new activity does not clear it; a tag left by
		// one test would otherwise filter the next test's lists.
		CircleOfNeighborsActivity.selectedTagId = 0;
	}

	private void open() {
		controller = Robolectric.buildActivity(CircleOfNeighborsActivity.class).setup();
		activity = controller.get();
	}

	/** The tab's fragment view: 0 = community, 1 = hot (the order they were added in). */
	private View tab(int i) {
		// The child's position in the container decides which fragment is returned.
		return ((ViewGroup) activity.findViewById(R.id.rl_circle_of_neighbors_posts_content)).getChildAt(i);
	}

	private ListView list(int i) {
		// The pull-to-refresh wrapper holds the ListView that carries the adapter.
		return ((PullToRefreshListView) tab(i).findViewById(R.id.ptrl_community_posts)).getRefreshableView();
	}

	/** Post contents shown in a tab (rows between the pull header and the load-more footer). */
	private String rows(int i) {
		ListView l = list(i);
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < l.getAdapter().getCount(); r++) {
			Object o = l.getAdapter().getItem(r);
			// Header and footer items are not Posts and are skipped: items header, 101, 103, 102,
			// footer give "101 103 102".
			if (o instanceof Posts) sb.append(((Posts) o).getPostsId()).append(' ');
		}
		return sb.toString().trim();
	}

	private void awaitRows(int i, String expected) {
		try {
			TestBackend.awaitVolley(() -> rows(i).equals(expected));
		} catch (AssertionError e) {
			// When the wait gives up, assertEquals repeats the check so the failure shows both the
			// expected and the actual rows.
			assertEquals(expected, rows(i));
		}
	}

	@Test
	public void hotIsTheDefaultTabAndOpenToVisitors() {
		open();
		// With nothing chosen yet, community (0) is hidden and hot (1) is shown.
		assertEquals(View.GONE, tab(0).getVisibility());
		assertEquals(View.VISIBLE, tab(1).getVisibility());
		// most liked and commented first
		awaitRows(1, "101 103 102");
		// Position 0 is the pull header, so position 2 is the second post in the list, 103.
		shadowOf(list(1)).performItemClick(2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CircleOfNeighborsPostsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("postId"));
		// Posts opened from the hot tab carry type 0.
		assertEquals(0, detail.getIntExtra("type", -1));
	}

	@Test
	public void choosingATagFiltersTheHotListAtOnce() {
		open();
		awaitRows(1, "101 103 102");
		activity.findViewById(R.id.ll_page_title_selection).performClick();
		// The menu activity is never run; its result with tag_id 2 goes straight back to the
		// board.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("tag_id", 2));
		// Pause and resume reload the hot list with tag 2, which leaves only 102.
		controller.pause().resume();
		awaitRows(1, "102");
	}

	@Test
	public void theOpenBoardsNameShowsOnALightBackground() {
		open();
		RadioButton hot = activity.findViewById(R.id.rb_title_hot), community = activity.findViewById(R.id.rb_title_community);
		// The checked tab's text takes the title background colour and sits on white.
		assertEquals(activity.getResources().getColor(R.color.general_title_background), hot.getCurrentTextColor());
		assertEquals(Color.WHITE, ((ColorDrawable) hot.getBackground().getCurrent()).getColor());
		community.performClick();
		assertEquals(Color.WHITE, ((ColorDrawable) community.getBackground().getCurrent()).getColor());
		// After the switch the backgrounds change places: community is white and hot is
		// transparent.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) hot.getBackground().getCurrent()).getColor());
	}

	@Test
	public void communityTabAsksVisitorsToLogInAndUsersToChooseACommunity() {
		open();
		activity.findViewById(R.id.rb_title_community).performClick();
		assertEquals(View.VISIBLE, tab(0).findViewById(R.id.ll_unlogin_view).getVisibility());
		tab(0).findViewById(R.id.btn_go_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Board.login("13900000000");
		// After resume the tab reads the login again, so it moves from the login prompt to the
		// community prompt.
		controller.pause().resume();
		assertEquals(View.GONE, tab(0).findViewById(R.id.ll_unlogin_view).getVisibility());
		assertEquals(View.VISIBLE, tab(0).findViewById(R.id.ll_unselect_city_view).getVisibility());
		tab(0).findViewById(R.id.btn_go_select_city).performClick();
		assertEquals(SelectCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void communityTabListsMyCommunityPagesAndRefreshes() {
		for (int n = 0; n < 10; n++) {
			// Ten extra posts in community 1 with tag 4, ids 90 to 99.
			JSONObject p = JSONObject.parseObject("{\"userId\":\"1\",\"communityId\":1,\"postsTag\":4,\"coverPic\":\"\",\"pics\":[]}");
			p.put("postsId", "9" + n);
			// Times fall by one per post, so 90 is the newest of them and they follow 101 and 102
			// as 90, 91 … 99.
			p.put("time", 1420000000000L - n);
			p.put("content", "拼车 " + n);
			Backend.list("posts").add(p);
		}
		Board.login("13800000000");
		open();
		activity.findViewById(R.id.rb_title_community).performClick();
		// A page holds ten rows: 101, 102 and 90 to 97, while 98 and 99 wait for page 2.
		awaitRows(0, "101 102 90 91 92 93 94 95 96 97");
		TextView footer = (TextView) tab(0).findViewById(R.id.tv_list_loadmore);
		assertEquals("上拉加载更多", footer.getText().toString());
		// scrolled to the last row: the next page follows
		for (int n = 0; n < 10; n++) {
			// Each step runs the looper for 50 ms and then scrolls 400 px; ten steps reach the
			// last row and start the next page's load.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			list(0).scrollListBy(400);
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Page 2 brings only 98 and 99, and the footer then reports the end of the list.
		awaitRows(0, "101 102 90 91 92 93 94 95 96 97 98 99");
		assertEquals("已经到底了", footer.getText().toString());
		tab(0).findViewById(R.id.ib_community_posts_back_to_top).performClick();

		// a post arriving at the stand-in shows after a pull to refresh, which starts again at page 1
		Backend.list("posts").remove(0);
		((PullToRefreshListView) tab(0).findViewById(R.id.ptrl_community_posts)).setRefreshing();
		// With the first posts entry removed from the backend, a refresh reloads page 1 as ten
		// rows from 102 to 98, and 99 moves to page 2.
		awaitRows(0, "102 90 91 92 93 94 95 96 97 98");
	}

	@Test
	public void choosingATagFiltersTheList() {
		Board.login("13800000000");
		open();
		activity.findViewById(R.id.rb_title_community).performClick();
		awaitRows(0, "101 102");
		activity.findViewById(R.id.ll_page_title_selection).performClick();
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(CircleOfNeighborsSelectionMenuActivity.class.getName(), menu.getComponent().getClassName());

		// The menu activity is built from the exact intent the board started.
		CircleOfNeighborsSelectionMenuActivity selection = Robolectric.buildActivity(CircleOfNeighborsSelectionMenuActivity.class, menu).setup().get();
		android.widget.GridView grid = (android.widget.GridView) selection.findViewById(R.id.gv_selection);
		// The grid shows eleven entries.
		assertEquals(11, grid.getAdapter().getCount());
		// 0 is "all", 2 is tag 2
		shadowOf(grid).performItemClick(2);
		// Tapping a tag finishes the menu at once; its result code and intent are then passed back
		// to the board.
		assertTrue(selection.isFinishing());
		shadowOf(activity).receiveResult(menu, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
		assertEquals(2, CircleOfNeighborsActivity.selectedTagId);
		// The title shows the chosen tag's name before any reload.
		assertEquals("求助", ((TextView) activity.findViewById(R.id.tv_title_tag)).getText().toString());
		// Pause and resume reload the community list with tag 2, which leaves 102.
		controller.pause().resume();
		awaitRows(0, "102");
	}
}
