/*
 * Shows the posts of the user whose id came in the intent, one row per post's text. initData sends
 * the request with that id, SelfHomePageResponseListener passes the answer to onPosts, which
 * replaces posts, rewrites PostsDao category 4 and refills the adapter, and a tapped row opens the
 * post at the same index. findViews must run before setListeners and initData, since it reads
 * userId and creates the adapter and the DAO; onDestroy closes the DAO.
 */
package com.alvavan.penglife.ui.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.posts.PostsList;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's home page: the posts that user published (GET c=articles uid). The posts are kept in
 * PostsDao's temp category (4), from which a tapped one opens in the detail screen.
 */
@UseVolley
public class SelfHomePageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout backLayout;
	private TextView titleText;
	private ListView postsListView;
	private ArrayAdapter<String> adapter;
	private PostsDao postsDao;
	private String userId;
	List<Posts> posts = new ArrayList<Posts>();

	/**
	 * The id travels as the "userId" extra, which findViews reads back.
	 */
	public static Intent createIntent(Context context, String userId) {
		Intent intent = new Intent(context, SelfHomePageActivity.class);
		intent.putExtra("userId", userId);
		return intent;
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_self_home_page);
	}

	@Override
	protected void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		titleText = (TextView) findViewById(R.id.tv_page_title);
		postsListView = (ListView) findViewById(R.id.lv_self_home_posts);
		// Each row is just a post's content string; rows and posts share one order, which
		// onItemClick relies on.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		postsDao = new PostsDao(this);
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(this);
		postsListView.setAdapter(adapter);
		postsListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userId);
		showLoading("加载中");
		requestQueue.add(new GetRequest(context, "http://api.neighborhood.example/?c=articles",
				new SelfHomePageResponseListener(this), new SelfHomePageErrorListener(this), params));
	}

	void onPosts(ApiResponse response) {
		dismissLoading();
		// A non-200 answer shows the server's message and leaves the earlier posts and rows as
		// they were.
		if (response.getStatus() != 200) {
			showToast(response.getMessage());
			return;
		}
		posts = JSONObject.parseObject(response.getData(), PostsList.class).getList();
		// Clearing category 4 before saving leaves it holding only the posts just received, the
		// ones the detail screen is opened on.
		postsDao.clearTables(4);
		postsDao.saveAll(posts, 4);
		// Rows are cleared and re-added in posts order, so with 3 posts row 1 shows posts.get(1)
		// and a tap on it opens that post.
		adapter.clear();
		for (Posts p : posts) {
			adapter.add(p.getContent());
		}
		// The title takes the first post's author nickname; with no posts it stays as laid out.
		if (posts.size() > 0) {
			titleText.setText(posts.get(0).getAuthorInfo().getNickName());
		}
	}

	@Override
	protected Context getContext() {
		return this;
	}

	/**
	 * Only the back layout has this listener, so any click here closes the page.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens with "native" and category 4, the category onPosts has just written.
		startActivity(CircleOfNeighborsPostsDetailActivity.createIntent(context, "native",
				posts.get(position).getPostsId(), 4));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		postsDao.close();
	}
}
