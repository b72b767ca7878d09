/*
 * Main screen that hosts a bottom tab bar, an embedded content area and a sliding side menu.
 * Selecting a tab starts one of four child activities through the LocalActivityManager and puts
 * that child's window view into contentLayout. The side menu follows the login and community state
 * read from UserPrefs, filling its favorites list first from the local database and then from a
 * Volley request. Event-bus subscribers registered in onCreate update the badges, the menu pane,
 * the touch regions and the favorites. onResume re-checks the badges and the login state each time
 * the screen comes back to the front.
 */
package com.alvavan.penglife.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.alvavan.penglife.R;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.event.ShowEvent;
import com.alvavan.penglife.event.OpenStateChangeEvent;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.event.CommunityInfoEvent;
import com.alvavan.penglife.event.ExcludeRect;
import com.alvavan.penglife.event.LogoutEvent;
import com.alvavan.penglife.event.ReleaseSuccessEvent;
import com.alvavan.penglife.event.PersonMessageUpdateEvent;
import com.alvavan.penglife.event.CommunityNotifyUpdateEvent;
import com.alvavan.penglife.event.ClearExcludeRectEvent;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.network.VolleyManager;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.account.SelectNearCommunityActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsActivity;
import com.alvavan.penglife.ui.lazyhelp.LazyHelpActivity;
import com.alvavan.penglife.ui.lovelife.LoveLifeMenuActivity;
import com.alvavan.penglife.ui.release.ReleaseMessageActivity;
import com.alvavan.penglife.ui.self.SelfActivity;
import com.alvavan.penglife.ui.slidingmenu.FavoriteCommunityActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.view.HomeBottomTab;
import com.alvavan.penglife.view.OnPageChangeListener;
import com.alvavan.penglife.view.ProgressMessageDialog;
import com.alvavan.penglife.view.SlidingLayout;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It extends ActivityGroup so that tab content can run as child activities inside this window. The
 * class is also the bottom tab's selection listener through onPageSelected.
 */
public class HomeActivity extends ActivityGroup implements OnClickListener,
		OnItemClickListener, OnPageChangeListener {
	public static final String TAG = HomeActivity.class.getSimpleName();
	private HomeBottomTab bottomTab;
	private SlidingLayout slidingLayout;
	private ProgressMessageDialog loadingDialog;
	/** The favorite layout. */
	private LinearLayout menuFavoriteLayout;
	/** The edit favorite button. */
	private Button editFavoriteButton;
	/** The add favorite button. */
	private Button addFavoriteButton;
	private Button loginButton;
	private Button selectCommunityButton;
	/**
	 * This is the shared queue from VolleyManager, obtained in findViews. onDestroy cancels the
	 * requests tagged with this activity and then sets the field to null, so every request method
	 * needs the activity to be alive.
	 */
	private RequestQueue networkQueue;

	/** The sliding context. */
	RelativeLayout slidingContext;

	/** The bottom center image. */
	private ImageView bottomCenterImage;

	/** The tab height. */
	private int tabHeight;

	/** The content layout. */
	private RelativeLayout contentLayout;

	/** The local activity manager. */
	private LocalActivityManager localActivityManager;

	/** The favorite communities. */
	List<CommunityInfoForSelect> favoriteCommunities = new ArrayList<CommunityInfoForSelect>();

	/** The sliding menu. */
	private FrameLayout slidingMenu;

	/** The notify manager. */
	private NotifyDao notifyManager;

	/** The favorite manager. */
	CommunityFavoriteDao favoriteManager;

	/** The favorite adapter. */
	CommunityAdapter favoriteAdapter;

	/** The favorite list view. */
	private ListView favoriteListView;

	/** The current community name. */
	private TextView currentCommunityName;

	/** The current community status. */
	private TextView currentCommunityStatus;

	/** The current community layout. */
	private LinearLayout currentCommunityLayout;

	/** The favorites loaded. */
	boolean favoritesLoaded = false;

	/** The display metrics. */
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	/** The current tab. */
	private int currentTab;

	/** The exit pending. */
	boolean exitPending;

	/** The handler. */
	private Handler handler = new ResetFlagHandler(this);

	/** The session flag. */
	private boolean sessionFlag = false;

	/** The message manager. */
	private MessageDao messageManager;

	/**
	 * Update auth status.
	 * 
	 * @param statusTextView
	 *            the status text view
	 * @param authStatus
	 *            the auth status
	 */
	final void updateAuthStatus(TextView statusTextView, int authStatus) {
		// Only 0 selects the unauthenticated text and background. Any other value, negatives
		// included, selects the authenticated style.
		if (authStatus == 0) {
			statusTextView.setText(getResources().getString(
					R.string.community_unauthed));
			statusTextView
					.setBackgroundResource(R.drawable.community_unauthed_corners_bg);
		} else {
			statusTextView.setText(getResources().getString(
					R.string.community_authed));
			statusTextView
					.setBackgroundResource(R.drawable.community_authed_corners_bg);
		}
	}

	/**
	 * Adds the favorite community.
	 * 
	 * @param info
	 *            the info
	 */
	private void addFavoriteCommunity(CommunityInfoForSelect info) {
		// The request posts the community id together with obj_type 5. A success goes to
		// FavoriteCommunityAddListener, which holds the community info, and an error goes to
		// HomeErrorListener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", info.getCommunityId() + "");
		params.put("obj_type", "5");
		String url = "http://api.community.example/?c=favorites";
		PostRequest postRequest = new PostRequest(this, url,
				new FavoriteCommunityAddListener(this, info),
				new HomeErrorListener(this), params);
		// The loading dialog is shown just before the request is queued.
		showLoading("操作中...");
		networkQueue.add(postRequest);
	}

	/**
	 * Sends a stat event.
	 * 
	 * @param eventId
	 *            the stat event id
	 */
	private void sendStatEvent(String eventId) {
		StatService.onEvent(this, eventId, eventId);
	}

	/**
	 * Inits the sliding panel.
	 */
	private void initSlidingPanel() {
		// A color of 0 is fully transparent in ARGB, so neither the sliding pane nor the covered
		// pane is dimmed while the menu moves.
		slidingLayout.setSliderFadeColor(0);
		slidingLayout.setCoveredFadeColor(0);
		// This runs once per onCreate, which means the broadcast goes out each time the home
		// screen is created.
		sendCheckUpdateBroadcast();
	}

	/**
	 * Send check update broadcast.
	 */
	private void sendCheckUpdateBroadcast() {
		Intent intent = new Intent();
		// This is an implicit broadcast that carries only the action string and no extras.
		intent.setAction("com.alvavan.penglife.CheckUpdate.No");
		sendBroadcast(intent);
	}

	/**
	 * Refresh login state.
	 */
	final void refreshLoginState() {
		// The method handles three states: logged in with a bound community, logged in without
		// one, and logged out. Each branch sets the visibility of all five menu views, so no view
		// keeps a stale state from an earlier call.
		if (UserPrefs.isLoggedIn(this)) {
			if (UserPrefs.hasCommunityBound(this)) {
				currentCommunityLayout.setVisibility(View.VISIBLE);
				editFavoriteButton.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				menuFavoriteLayout.setVisibility(View.VISIBLE);
				selectCommunityButton.setVisibility(View.GONE);
				refreshUserInfo();
				// The cached favorites from the database are shown first. The network request that
				// follows returns at once if favoritesLoaded is already true.
				refreshFavoriteList();
				requestFavoriteList();
			} else {
				currentCommunityLayout.setVisibility(View.GONE);
				menuFavoriteLayout.setVisibility(View.GONE);
				editFavoriteButton.setVisibility(View.GONE);
				loginButton.setVisibility(View.GONE);
				selectCommunityButton.setVisibility(View.VISIBLE);
			}
		} else {
			currentCommunityLayout.setVisibility(View.GONE);
			menuFavoriteLayout.setVisibility(View.GONE);
			editFavoriteButton.setVisibility(View.GONE);
			selectCommunityButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refresh user info.
	 */
	final void refreshUserInfo() {
		// This is called only from the bound-community branch of refreshLoginState, where
		// UserPrefs is expected to hold a community.
		CommunityInfoForSelect communityInfo = UserPrefs.getCommunity(this);
		currentCommunityName.setText(communityInfo.getName());
		updateAuthStatus(currentCommunityStatus,
				communityInfo.getIsAuthenticated());
	}

	/**
	 * Refresh favorite list.
	 */
	final void refreshFavoriteList() {
		// The field gets a new list reference instead of being changed in place. onItemClick reads
		// rows by position from this field, so it must be in the same order as the list on screen.
		favoriteCommunities = favoriteManager.getAll();
		favoriteAdapter.notifyDataSetChanged();
	}

	/**
	 * Request favorite list.
	 */
	private void requestFavoriteList() {
		// favoritesLoaded is package-visible and onEventLogout clears it. After a logout, the next
		// refreshLoginState therefore fetches the favorites again.
		if (favoritesLoaded) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("obj_type", "5");
		String url = "http://api.community.example/?c=favorites";
		GetRequest getRequest = new GetRequest(this, url,
				new CommunityListListener(this), new CommunityListErrorListener(
						this), params);
		showLoading("加载中...");
		networkQueue.add(getRequest);
	}

	/**
	 * Update tab badges.
	 */
	private void updateTabBadges() {
		// All badges are cleared first, so a badge whose source has no unread items disappears.
		// Index 1 and index 3 are the LazyHelp and Self tabs in onPageSelected.
		bottomTab.hideAllNewMsgIcons();
		if (notifyManager.hasUnread()) {
			bottomTab.showNewMsgIcon(1);
		}
		if (messageManager.hasUnread()) {
			bottomTab.showNewMsgIcon(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here. The window setup and metrics come before findViews uses
		// displayMetrics, and the views exist before setListeners wires them. The activity joins
		// the bus only after everything its handlers touch has been created.
		super.onCreate(savedInstanceState);
		setupContentView();
		findViews();
		setListeners();
		initSlidingPanel();
		BusProvider.getInstance().register(this);
	}

	/**
	 * Setup content view.
	 */
	protected void setupContentView() {
		// requestWindowFeature must run before setContentView. displayMetrics is filled here for
		// the tabHeight calculation in findViews.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.activity_home);
	}

	@Override
	public void onPageSelected(int position) {
		System.out
				.println("tab-select:" + position);
		Intent intent = null;
		// currentTab is updated before the switch, so it changes even for a position that has no
		// case. onPause and onResume read it.
		currentTab = position;
		// Each known position sends its own stat event and then builds the intent for its child
		// activity. Any other position leaves intent null, and the shown content stays as it was.
		switch (position) {
		case 0:
			sendStatEvent("A00102");
			intent = new Intent(this, CircleOfNeighborsActivity.class);
			break;
		case 1:
			sendStatEvent("A00101");
			intent = new Intent(this, LazyHelpActivity.class);
			break;
		case 2:
			sendStatEvent("A00103");
			intent = new Intent(this, LoveLifeMenuActivity.class);
			break;
		case 3:
			sendStatEvent("A00104");
			intent = new Intent(this, SelfActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			// The child gets an id of the form tab plus the position, for example tab2 for the
			// love-life menu.
			Window w = localActivityManager.startActivity("tab" + position, intent);
			View view = w.getDecorView();
			// contentLayout shows one tab at a time, so the previous tab's view is removed before
			// the new window's decor view is added to fill the layout.
			contentLayout.removeAllViews();
			contentLayout.addView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Show toast.
	 * 
	 * @param text
	 *            the text
	 */
	public void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Find views.
	 */
	protected void findViews() {
		bottomTab = (HomeBottomTab) findViewById(R.id.hbt_bottom_tab);
		// Badges start hidden here. The real state is set by updateTabBadges in onResume.
		bottomTab.hideAllNewMsgIcons();
		slidingLayout = (SlidingLayout) findViewById(R.id.slidinglayout);
		slidingContext = (RelativeLayout) findViewById(R.id.sliding_context);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_home_content);
		bottomCenterImage = (ImageView) findViewById(R.id.iv_bottom_center);
		slidingMenu = (FrameLayout) findViewById(R.id.sliding_menu);
		favoriteListView = (ListView) findViewById(R.id.lv_favorite_community);
		// The menu width is 85% of the screen width, truncated by the int cast. On a 1080 px wide
		// screen, 1080 × 0.85 = 918.0, which gives 918.
		slidingMenu.getLayoutParams().width = (int) (measureScreenWidth() * 0.85f);
		// This relies on displayMetrics having been filled in setupContentView. On a 1920 px tall
		// screen it gives 192.
		tabHeight = displayMetrics.heightPixels / 10;
		notifyManager = new NotifyDao(this);
		favoriteManager = new CommunityFavoriteDao(this);
		localActivityManager = getLocalActivityManager();
		editFavoriteButton = (Button) findViewById(R.id.btn_slidingmenu_edit);
		addFavoriteButton = (Button) findViewById(R.id.btn_add_favorite_community);
		loginButton = (Button) findViewById(R.id.btn_slidingmenu_login);
		selectCommunityButton = (Button) findViewById(R.id.btn_slidingmenu_select_community);
		currentCommunityName = (TextView) findViewById(R.id.tv_current_community_name);
		currentCommunityStatus = (TextView) findViewById(R.id.tv_current_community_status);
		currentCommunityLayout = (LinearLayout) findViewById(R.id.ll_current_community_layout);
		menuFavoriteLayout = (LinearLayout) findViewById(R.id.ll_menu_favorite_layout);
		favoriteAdapter = new CommunityAdapter(this);
		messageManager = new MessageDao(this);
		loadingDialog = new ProgressMessageDialog(this);
		networkQueue = VolleyManager.getQueue(getApplicationContext());
	}

	@Override
	public void onPageChanged(int currentPosition) {
		System.out.println("Refrush:" + currentPosition);
	}

	/**
	 * Show loading.
	 * 
	 * @param msg
	 *            the msg
	 */
	public void showLoading(String msg) {
		// The message is always updated, even when the dialog is already visible. show() runs only
		// when the dialog is hidden, so repeated calls do not stack dialogs.
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Sets the listeners.
	 */
	protected void setListeners() {
		bottomTab.setOnTabSelectedListener(this);
		slidingLayout.setPanelSlideListener(new HomePanelListener(this));
		bottomCenterImage.setOnClickListener(this);
		editFavoriteButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		addFavoriteButton.setOnClickListener(this);
		selectCommunityButton.setOnClickListener(this);
		// The adapter is created in findViews, which must therefore run before this line.
		favoriteListView.setAdapter(favoriteAdapter);
		favoriteListView.setOnItemClickListener(this);
	}

	/**
	 * Gets the screen width.
	 * 
	 * @return the screen width
	 */
	public int measureScreenWidth() {
		// A fresh DisplayMetrics is filled on each call, so the value follows the current display
		// state.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only back key-down events are handled here, and they are always consumed. Every other
		// key event, including back key-up, goes to the superclass.
		boolean consumed = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// When the side menu is open, a back press only closes it.
			if (slidingLayout.isOpen()) {
				slidingLayout.closePane();
			} else {
				// The first press sets exitPending, shows a toast and posts message 0 to the
				// handler after 1500 ms. A press while exitPending is still true finishes the
				// activity.
				if (!exitPending) {
					exitPending = true;
					Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(0, 1500);
				} else {
					finish();
				}
			}
		} else {
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}

	/**
	 * Hide loading.
	 */
	public void hideLoading() {
		// This does nothing when the dialog was never shown or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The stat event is sent on every tap. Then each precondition is checked in turn: the user
		// must be logged in, a community must be bound, and a nickname must be set before the
		// release screen opens. TextUtils.isEmpty treats both null and "" as missing.
		case R.id.iv_bottom_center:
			sendStatEvent("A00105");
			if (UserPrefs.isLoggedIn(this)) {
				if (!UserPrefs.hasCommunityBound(this)) {
					Toast.makeText(this, "您还未选择小区,请选择后操作",
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, SelectCityActivity.class));
				} else {
					if (TextUtils.isEmpty(UserPrefs.getUser(this).getName())) {
						Toast.makeText(this, "您还未设置昵称,请设置后操作",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(this,
								ModifyNickNameActivity.class));
					} else {
						startActivity(new Intent(this,
								ReleaseMessageActivity.class));

					}
				}
			} else {
				Toast.makeText(this, "您还未登录,请登录后操作", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.btn_slidingmenu_edit:
			startActivity(new Intent(this, FavoriteCommunityActivity.class));
			break;
		case R.id.btn_slidingmenu_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.btn_slidingmenu_select_community:
			startActivity(new Intent(this, SelectCityActivity.class));
			break;
		case R.id.btn_add_favorite_community:
			startActivity(new Intent(this, SelectNearCommunityActivity.class)
					.setAction("nearSelect"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The activity leaves the bus first so that no handler runs on a destroyed screen. Then
		// its requests are cancelled and the three DAOs are closed.
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		if (networkQueue != null) {
			networkQueue.cancelAll(this);
			networkQueue = null;
		}
		notifyManager.close();
		messageManager.close();
		favoriteManager.close();
		// exit(0) ends the whole process, which takes down every activity and service running in
		// it.
		Runtime.getRuntime().exit(0);
	}

	/**
	 * On event clear exclude view.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventClearExcludeView(ClearExcludeRectEvent event) {
		Logger.log("清除排除点击区域");
		// This undoes the region set by onEventSetExcludeView.
		slidingLayout.clearTouchRegion();
	}

	/**
	 * On event logout.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventLogout(LogoutEvent event) {
		// Clearing the flag lets the next logged-in refreshLoginState request the favorites again.
		favoritesLoaded = false;
	}

	/**
	 * On event on community notify update.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventOnCommunityNotifyUpdate(CommunityNotifyUpdateEvent event) {
		// A notification update recomputes both badges, not only the notification badge.
		updateTabBadges();
	}

	/**
	 * On event on person message update.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventOnPersonMessageUpdate(PersonMessageUpdateEvent event) {
		updateTabBadges();
	}

	/**
	 * On event open circle of neighbors.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventOpenCircleOfNeighbors(ReleaseSuccessEvent event) {
		Logger.log("home收到");
		// Position 0 is the CircleOfNeighbors tab in onPageSelected.
		bottomTab.setCurrentTab(0);
	}

	/**
	 * On event select community.
	 * 
	 * @param events
	 *            the events
	 */
	@Subscribe
	public void onEventSelectCommunity(CommunityInfoEvent events) {
		// The community carried by the event is sent straight to addFavoriteCommunity as a new
		// favorite request.
		addFavoriteCommunity(events.getInfo());
	}

	/**
	 * On event set exclude view.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventSetExcludeView(ExcludeRect event) {
		Logger.log("收到排除点击区域");
		slidingLayout.setTouchRegion(event);
	}

	/**
	 * On event set sliding open.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEventSetSlidingOpen(OpenStateEvent event) {
		// The event's flag chooses between opening and closing the sliding pane.
		if (event.isOpen()) {
			slidingLayout.openPane();
		} else {
			slidingLayout.closePane();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// position indexes favoriteCommunities directly. The PUT is sent only when the tapped
		// community differs from the current one. For example, if the current id is 12, tapping 12
		// does nothing, while tapping 7 sends community_id=7.
		CommunityInfoForSelect info = favoriteCommunities.get(position);
		CommunityInfoForSelect communityInfo = UserPrefs.getCommunity(this);
		if (info.getCommunityId() != communityInfo.getCommunityId()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("community_id", info.getCommunityId() + "");
			String url = "http://api.community.example/?c=communities";
			PutRequest putRequest = new PutRequest(this, url,
					new CommunityChangeListener(this), new CommunityChangeErrorListener(
							this), params);
			showLoading("操作中...");
			networkQueue.add(putRequest);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is only logged and is not passed to setIntent, so getIntent() still
		// returns the original intent.
		Logger.log(intent.getAction() + "******");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only tab 0 gets ShowEvent(false) on pause. onResume sends the matching ShowEvent(true).
		if (currentTab == 0) {
			BusProvider.getInstance().post(new ShowEvent(false));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OpenStateChangeEvent(true) is posted on every resume, whatever tab is current.
		BusProvider.getInstance().post(new OpenStateChangeEvent(true));
		if (currentTab == 0) {
			BusProvider.getInstance().post(new ShowEvent(true));
		}
		// Both checks run on every resume, so changes made in other screens, such as logging in or
		// choosing a community, show up on return.
		updateTabBadges();
		refreshLoginState();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
