/*
 * Shows one post with its comments. A header view with the author, place, time, like count, text
 * and image grid sits above a pull-to-refresh comment list, with a load-more footer and a comment
 * box below. loadPostFromIntent picks the source: the local PostsDao for the native action with a
 * network fallback, or the network directly for the net action. updatePostView fills the header
 * from the post field, or hides it while post is null. Network replies and clicks are handled by
 * separate listener objects that each receive this activity.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.CommentDao;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.posts.PostsAuthorInfo;
import com.alvavan.penglife.posts.PostsComment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.CircleImageView;
import com.alvavan.penglife.view.MyGridView;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class CircleOfNeighborsPostsDetailActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = CircleOfNeighborsPostsDetailActivity.class
			.getSimpleName();

	PostsDao postsDao;
	CommentDao commentDao;

	/**
	 * Either the type passed with the native action, or 4, which both network paths set.
	 */
	int postType;
	String postId;

	UserInfo currentUser;
	DisplayImageOptions headImageOptions;
	DisplayImageOptions postImageOptions;
	Animation praiseAnimation;
	private PraiseClickListener praiseClickListener = new PraiseClickListener(this);
	ReplyClickListener replyClickListener;
	AuthorClickListener authorClickListener = new AuthorClickListener(this);

	/**
	 * Empty means a send targets the post itself. Any other value is sent as toCommentId, which
	 * makes the comment a reply.
	 */
	String replyToCommentId = "";

	boolean isLoading = false;

	/**
	 * Null while nothing has been loaded; updatePostView and the more button both branch on it.
	 */
	Posts post = null;
	List<PostsComment> comments = new ArrayList<PostsComment>();
	CommentAdapter commentAdapter;
	private ImageGridAdapter imageGridAdapter;

	boolean canLoadMore = true;
	// 上一次加載留言狀態(正在加載中/加載完畢)
	boolean loadingComments = false;

	boolean layoutReady = false;
	// 点赞请求进行中 / 软键盘是否弹出
	boolean praising = false;
	boolean keyboardShown = false;

	private RelativeLayout loadMoreView;
	private ProgressBar loadMoreProgress;
	private TextView loadMoreText;

	// view
	private LinearLayout headerView;

	private CircleImageView headIcon;

	private TextView nickname;
	private TextView city;
	private TextView community;
	private TextView sendTime;

	private LinearLayout praiseLayout;
	private ImageView praiseIcon;
	private TextView praiseCount;

	private TextView content;
	private MyGridView imageGrid;
	LayoutInflater inflater;
	/**
	 * 单个图片的宽度
	 */
	int imageWidth;
	LinearLayout rootLayout;

	PullToRefreshListView listView;
	private ListView commentListView;
	EditText commentInput;

	private LinearLayout commentLayout;
	private LinearLayout backLayout;
	private ImageButton moreButton;
	private Button sendButton;

	/**
	 * 1-based page for comment loading; a load that is not a load-more resets it to 1.
	 */
	int page = 1;
	private int pageSize = 10;

	/**
	 * Time in milliseconds of the last accepted tap on the more button, used for the one-second
	 * debounce in onClick.
	 */
	private long lastClickTime = 0;

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	final boolean isLoggedIn() {
		return UserPrefs.isLoggedIn(context);
	}

	/**
	 * Only the native action carries a type, which loadPostFromIntent uses with the post id for
	 * the local lookup. FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of
	 * this screen in the task instead of stacking another one.
	 */
	public static Intent createIntent(Context context, String action,
			String postId, int type) {
		Intent intent = new Intent(context,
				CircleOfNeighborsPostsDetailActivity.class);
		intent.putExtra("postId", postId);
		intent.setAction(action);
		if (action.equals("native")) {
			intent.putExtra("type", type);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Shows the footer spinner and sets loadingComments before queueing, then sends aid, page and
	 * limit, for example page=3 and limit=10 on a load-more. The loadMore flag goes to
	 * CommentPageListener.
	 */
	void loadComments(String postId, boolean loadMore) {
		showLoadMore(true, "加载中");
		loadingComments = true;
		// 不是追加加载时从第一页开始获取
		if (!loadMore) {
			page = 1;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("aid", postId);
		params.put("page", "" + page);
		params.put("limit", "" + pageSize);
		GetRequest request = new GetRequest(context,
				"http://api.neighborhood.example/?c=comments",
				new CommentPageListener(this, loadMore),
				new CommentPageErrorListener(this), params);
		requestQueue.add(request);
	}

	/**
	 * 显示或隐藏键盘
	 * 
	 * @param show
	 *            : true:显示软键盘 false:隐藏软键盘
	 */
	void toggleKeyboard(boolean show) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Showing toggles the soft input as a whole. Hiding uses the comment box's window token,
		// drops its focus and restores the normal hint.
		if (show) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			commentInput.clearFocus();
			commentInput.setHint(
					R.string.post_detail_comment_normal_hint);
		}

	}

	/**
	 * 显示或隐藏加载更多中
	 * 
	 * @param show
	 */
	void showLoadMore(boolean show, String text) {
		// Dereferences the footer views, so initLoadMoreView must have run first. The text is set
		// whether or not the spinner shows.
		loadMoreProgress.setVisibility(show ? View.VISIBLE : View.GONE);
		loadMoreText.setText(text);
	}

	/**
	 * The post id also goes to PostDetailListener. Pull-to-refresh reuses this method.
	 */
	private void loadPostDetail(String postId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", postId);
		GetRequest getRequest = new GetRequest(context,
				"http://api.neighborhood.example/?c=articles",
				new PostDetailListener(this, postId),
				new PostLoadErrorListener(this), params);
		requestQueue.add(getRequest);
	}

	private void loadPostFromIntent() {
		// Runs while post is still null, so the header and comment box are hidden and the footer
		// shows the loading text.
		updatePostView();
		Intent intent = getIntent();
		postId = intent.getStringExtra("postId");

		// 查看帖子内容
		if ("native".equals(intent.getAction())) {
			postType = intent.getIntExtra("type", 0);
			post = postsDao.getPosts(postId, postType);

			// No local copy, so this switches to the network path with the same type value the net
			// action uses.
			if (post == null) {
				// 如果本地帖子为空,从网络读取
				// 以网络的形式打开
				postType = 4;
				loadPostDetail(postId);
			} else {
				// 本地已有帖子,更新界面并加载评论
				updatePostView();
				// Comments are requested here only for a locally found post, and always from page
				// 1.
				loadComments(postId, false);
			}
		} else if ("net".equals(intent.getAction())) {
			postType = 4;
			loadPostDetail(postId);
		} else {
			// Any other action loads nothing, so the header stays hidden and the loading footer
			// stays shown.
			Logger.error(TAG, "错误的ACTION");
		}
	}

	/**
	 * 更新咨询帖子
	 */
	final void updatePostView() {
		if (post != null) {
			headerView.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			// 头像
			PostsAuthorInfo authorInfo = post.getAuthorInfo();
			ImageLoader.getInstance().displayImage(authorInfo.getHeadIcon(),
					headIcon, headImageOptions);
			// The author's user id is the tag on both the icon and the nickname, so the one shared
			// authorClickListener can read it from either view.
			headIcon.setTag(authorInfo.getUserId());
			headIcon.setOnClickListener(authorClickListener);
			// 昵称
			nickname.setText(authorInfo.getNickName());
			nickname.setTag(authorInfo.getUserId());
			nickname.setOnClickListener(authorClickListener);
			// 地理位置: 判断是否同小区
			int communityId = UserPrefs.getCommunityId(context);
			// If the author's community id matches the current user's stored one, the city is
			// hidden and a fixed same-community label is shown. Otherwise the city and community
			// name are both shown.
			if (authorInfo.getCommunityId() == communityId) {
				// 同一小区
				city.setVisibility(View.GONE);
				community.setText("同小区");
			} else {
				// 不同小区
				city.setVisibility(View.VISIBLE);
				city.setText(authorInfo.getCity());
				community.setText(authorInfo.getCommunityName());
			}
			// 时间
			sendTime.setText(AppUtils.formatTimeAgo(Long.valueOf(post.getTime())));
			// 点赞数量
			praiseCount.setText(AppUtils.formatCount(post.getLikeCount()));

			// 点赞
			int liked = post.getIsLike();
			// The liked value goes on the icon's tag and the post id on the layout's tag, for
			// praiseClickListener. A value of 0 shows the normal icon and any other value shows
			// the selected one.
			praiseIcon.setTag(liked);
			praiseLayout.setTag(post.getPostsId());
			praiseIcon.setImageResource((liked == 0)
					? R.drawable.general_posts_list_item_praise_normal_icon
					: R.drawable.general_posts_list_item_praise_select_icon);
			praiseLayout.setOnClickListener(praiseClickListener);
			// 内容
			content.setText(post.getContent());
			// 图片

			imageGridAdapter.notifyDataSetChanged();
		} else {
			headerView.setVisibility(View.GONE);
			showLoadMore(true, "加载中");
			commentLayout.setVisibility(View.GONE);
		}
	}

	private void initPostHeader() {
		headerView = (LinearLayout) inflater
				.inflate(R.layout.view_posts_detail_content, null);
		headIcon = (CircleImageView) headerView
				.findViewById(R.id.civ_posts_detail_user_headicon);
		nickname = (TextView) headerView.findViewById(R.id.tv_posts_detail_nickname);
		city = (TextView) headerView.findViewById(R.id.tv_posts_detail_city);
		community = (TextView) headerView.findViewById(R.id.tv_posts_detail_communtiy);
		sendTime = (TextView) headerView.findViewById(R.id.tv_posts_detail_send_time);
		praiseCount = (TextView) headerView
				.findViewById(R.id.tv_posts_detail_praise_num);
		praiseLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_posts_detail_praise);
		praiseIcon = (ImageView) headerView.findViewById(R.id.iv_posts_detail_praise);
		content = (TextView) headerView.findViewById(R.id.tv_posts_detail_content);
		imageGrid = (MyGridView) headerView.findViewById(R.id.mgv_posts_detail_imgs);
		// 评论
		commentAdapter = new CommentAdapter(this);
		// 初始化图片适配器
		imageGridAdapter = new ImageGridAdapter(this);
		// Cell width for three images per row: screen width, less both page side margins and two
		// 10 dp gaps, divided by 3. For example, 1080 px with 30 px margins and 10 dp = 30 px
		// gives (1080 - 60 - 60) / 3 = 320.
		imageWidth = (int) (getScreenWidth()
				- 2.0F * getResources()
						.getDimension(R.dimen.general_page_margin_sides)
				- AppUtils.dpToPx(context, 10.0F) * 2) / 3;

	}

	private void initLoadMoreView() {
		// The footer is inflated only once; later calls keep the existing footer and its state.
		if (loadMoreView == null) {
			loadMoreView = (RelativeLayout) LayoutInflater.from(context)
					.inflate(R.layout.activity_lovelife_list_loadview, null);
			loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_list_loadmore);
			loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_list_loadmore);
			showLoadMore(false, "上拉加载更多");
		}
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_circle_of_neighbors_posts_detail);
		Logger.info("loadViewLayout");
	}

	@Override
	protected void findViews() {
		// 获取LayoutInflater控件
		inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 帖子头像图库
		headImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.user_normal_headicon)
				.showImageForEmptyUri(R.drawable.user_normal_headicon)
				.showImageOnLoading(R.drawable.user_normal_headicon)
				.cacheInMemory(true).cacheOnDisk(true).build();
		postImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnFail(R.drawable.posts_pics_default)
				.showImageForEmptyUri(R.drawable.posts_pics_default)
				.showImageOnLoading(R.drawable.posts_pics_default)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// 加载点赞动画
		praiseAnimation = AnimationUtils.loadAnimation(context,
				R.anim.posts_item_praise_anim);

		// 获取控件
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		rootLayout = (LinearLayout) findViewById(R.id.ll_posts_detail_root);
		commentLayout = (LinearLayout) findViewById(R.id.ll_post_detail_comment_layout);
		moreButton = (ImageButton) findViewById(R.id.ib_posts_detail_more);
		commentInput = (EditText) findViewById(R.id.et_posts_detail_comment);
		listView = (PullToRefreshListView) findViewById(R.id.prlv_posts_detail);
		sendButton = (Button) findViewById(R.id.btn_posts_detail_send_comment);

		commentListView = listView.getRefreshableView();
		// 构造ItemView
		initPostHeader();
		initLoadMoreView();
		// The header is part of the list and scrolls with the comments. The footer is added
		// unselectable, so taps on it are not reported as item clicks.
		commentListView.addHeaderView(headerView);
		commentListView.addFooterView(loadMoreView, null, false);

		// 初始化
		postsDao = new PostsDao(context);
		commentDao = new CommentDao(context);
		replyClickListener = new ReplyClickListener(this);
	}

	@Override
	protected void setListeners() {
		// 帖子图片列表
		imageGrid.setAdapter(imageGridAdapter);
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		// 评论列表
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new HideKeyboardScrollListener(this));
		listView.setOnRefreshListener(this);
		// 设置各个控件监听事件
		backLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// 键盘开起关闭的监听
		rootLayout.getViewTreeObserver()
				.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		headerView.setOnClickListener(new CommentBoxClickListener(this));
		commentInput.addTextChangedListener(
				new CommentTextWatcher(this));
	}

	@Override
	protected void initData() {
		Logger.debug(TAG, "processLogic");
		loadPostFromIntent();
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		// Result code 100 from any screen started here closes this screen too; the request code is
		// ignored.
		case 100:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_page_title_back:
			this.finish();
			break;
		case R.id.ib_posts_detail_more:
			recordEvent("A00214");
			// Taps less than 1000 ms after the last accepted one are dropped. For example, after a
			// tap accepted at 5000, one at 5600 is ignored and one at 6000 is accepted. The time
			// is recorded even while post is null, when nothing opens.
			if (System.currentTimeMillis() - lastClickTime >= 1000) {
				lastClickTime = System.currentTimeMillis();
				// 弹出帖子操作界面
				if (post != null) {
					Intent intent = new Intent(context,
							PostsDetailMoreActivity.class);
					// The post is passed as a JSON string in the posts extra.
					intent.putExtra("posts", post.toJsonString());
					startActivityForResult(intent, 0);
				}
			}

			break;
		case R.id.btn_posts_detail_send_comment:
			// 回复别人的观点
			if (!isLoggedIn()) {
				// 没有登录
				showToast("您还未登录,请登录后操作");
			} else if (TextUtils.isEmpty(UserPrefs.getUser(context).getName())) {
				// A logged-in user without a nickname is sent to set one, and no comment is sent.
				showToast("您还未设置昵称,请设置后操作");
				startActivity(
						new Intent(this, ModifyNickNameActivity.class));
			} else {
				recordEvent("A00212");
				// 获取回复内容
				String commentContent = commentInput.getText().toString().trim();
				// 如果没有输入信息则提醒用户输入
				if (TextUtils.isEmpty(commentContent)) {
					// The text was trimmed, so whitespace-only input also counts as empty. The
					// break leaves the switch without sending.
					showToast("回复内容不能为空!");
					break;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("commentContent", commentContent);
				params.put("postsId", postId);
				// 判断是回复别人的评论还是帖子的回复
				if (!TextUtils.isEmpty(replyToCommentId)) {
					// 回复别人的回复
					params.put("toCommentId", replyToCommentId);
					Logger.info("回复别人的回复");
				} else {
					Logger.info("回复帖子");
				}
				PostRequest request = new PostRequest(context,
						"http://api.neighborhood.example/?c=comments",
						new CommentPostListener(this),
						new CommentPostErrorListener(this), params);
				showLoading("提交中...");
				requestQueue.add(request);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both DAOs are created in findViews, so they exist here whenever that step ran.
		postsDao.close();
		commentDao.close();
		Logger.info("onDestroy");
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only the post is reloaded; no comment request is made here.
		recordEvent("A00215");
		// 下拉刷新时重新加载帖子详情
		loadPostDetail(postId);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so it matches the stored user after returning from another
		// screen such as the nickname screen.
		currentUser = UserPrefs.getUser(context);
	}

}
