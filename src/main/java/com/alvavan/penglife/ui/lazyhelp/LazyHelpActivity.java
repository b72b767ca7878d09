/*
 * Builds the community service home screen: a looping banner carousel with dot indicators, a title
 * showing either the bound community or a located address, and a grid of service entries filtered
 * by the community's enabled apps. onResume drives most refreshes: it requests banner ads,
 * rebuilds the menu, reads the unread-notice flag, updates the title and queues handler messages.
 * onPause removes the carousel message. Event-bus subscriptions, registered in setupContentView
 * and dropped in onDestroy, react to community changes and notice updates. Grid clicks pass
 * through a login and community check, and some entries also require an authenticated user.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.event.ClearExcludeRectEvent;
import com.alvavan.penglife.event.CommunityNotifyUpdateEvent;
import com.alvavan.penglife.event.MenuCommunityChangedEvent;
import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.model.MenuItem;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.DevelopingActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.LazyAdPrefs;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.CommonItemView;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块:便民服务
 * 功能:功能列表
 */
@UseVolley
public class LazyHelpActivity extends BaseActivity implements OnPageChangeListener, BDLocationListener {
    private static final String TAG = LazyHelpActivity.class.getSimpleName();
    /** 轮播时间,单位为毫秒,数字越大越慢 */
    static int scrollInterval = 5000;
    /** 轮播图的封装类 */
    ViewPager bannerPager;
    /** 存放所有可见功能按钮 */
    ArrayList<MenuItem> visibleItems = new ArrayList<MenuItem>();
    /** ---------------------------功能按钮开始--------------------------- */
    private MenuItem communityNoticeItem = new MenuItem(2, R.drawable.community_msg, R.string.string_lazy_community_msg);
    /**
     * The first constructor argument uses the same numbers that onClick switches on: 0 payment, 1
     * repair, 2 notices, 3 complaint, 5 activity, 6 parking, 7 network, 8 introduction, 9
     * government. No item uses 4.
     */
    private MenuItem paymentItem = new MenuItem(0, R.drawable.payment_services, R.string.string_lazy_community_payment_services);
    private MenuItem complainItem = new MenuItem(3, R.drawable.complain, R.string.string_lazy_community_complain);
    private MenuItem repairItem = new MenuItem(1, R.drawable.commit_repair, R.string.string_lazy_community_repair);
    private MenuItem introduceItem = new MenuItem(8, R.drawable.community_introduce,
            R.string.string_lazy_community_community_introduce);
    private MenuItem activityItem = new MenuItem(5, R.drawable.community_activity,
            R.string.string_lazy_community_community_activity);
    private MenuItem networkItem = new MenuItem(7, R.drawable.network_service, R.string.string_lazy_community_network_service);
    private MenuItem governmentItem = new MenuItem(9, R.drawable.government_service_center,
            R.string.string_lazy_community_government_service_center);
    private MenuItem parkingItem = new MenuItem(6, R.drawable.payment_parking, R.string.string_lazy_community_my_parking);
    /**
     * Ordered like the checks in loadServiceMenu, so the fallback that shows every item lists them
     * in the same order a full app list would.
     */
    private MenuItem[] allItems = { repairItem, paymentItem, communityNoticeItem, activityItem, complainItem, introduceItem,
            networkItem, governmentItem, parkingItem };
    /** ---------------------------功能按钮结束--------------------------- */
    DisplayImageOptions imageOptions;
    /* 显示最新公告 */
    private NotifyDao notifyDao;
    /* 定位服务 */
    private LocationClient locationClient;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    // 打开侧滑菜单的按钮
    private LinearLayout slidingTitleButton;
    // 定位图标和标题
    private TextView titleView;
    private ProgressBar locatingProgress;
    // 轮播列表指示图片
    private LinearLayout indicatorLayout;
    private GridView serviceGrid;
    private LazyHelpAdapter serviceAdapter;
    private ArrayList<Integer> pendingPositions = new ArrayList<Integer>();
    /**
     * Set from notifyDao.hasUnread in onResume and on CommunityNotifyUpdateEvent, each time
     * followed by a grid refresh through setAdapter or notifyDataSetChanged.
     */
    boolean hasCommunityUpdate = false;
    /** 轮播图列表 */
    List<BannerItem> banners = new ArrayList<BannerItem>();
    private boolean initialized = false;
    /** 上次定位的地址 */
    private String lastAddress = null;
    /** 图标点击监听 */
    View.OnClickListener itemClickListener = new ImageItemClickListener(this);
    /**
     * Both handlers receive this activity. onResume queues message 0 on each, refreshHandler after
     * scrollInterval and this one after 500 ms. Only refreshHandler's message is removed, in
     * onPause and on a menu community change.
     */
    Handler scrollHandler = new LazyHelpEventHandler(this);
    Handler refreshHandler = new CarouselHandler(this);
    private boolean paused = false;
    /** 是否已经向服务器请求轮播广告 */
    boolean promotesRequested = false;
    /** 是否正在等待请求广告 */
    boolean promotesPending = false;
    /** 当前页,这是一个很大的数字 */
    private int currentPage = 1500;

    /**
     * 更新下面小圆点
     *
     * @param index 当前小圆点的索引,进入时为0
     */
    private void updateIndicator(int index) {
        // The dots are rebuilt from scratch on each call, so their count follows banners.size(),
        // which changes whenever loadCommunityBanners reloads the list.
        indicatorLayout.removeAllViews();
        final int spacing = 6;
        for (int i = 0; i < banners.size(); i++) {
            ImageView item = new ImageView(this.context);
            LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 6 dp margin is converted to pixels for the current screen density and applied on
            // both sides of each dot.
            p.setMargins(AppUtils.dpToPx(this.context, spacing), 0, AppUtils.dpToPx(this.context, spacing), 0);
            item.setLayoutParams(p);
            if (i == index) {
                item.setImageResource(R.drawable.viewpage_index_current);
            } else {
                item.setImageResource(R.drawable.viewpage_index_normal);
            }
            indicatorLayout.addView(item);
        }
        indicatorLayout.invalidate();
    }

    private boolean checkLoginAndCommunity() {
        long loginTime = UserPrefs.getLastTime(this.context);
        // 5*24*60*60*1000 is 432,000,000 ms, or five days, which still fits in an int. A login
        // older than that counts as logged out. Only this login branch falls through to the final
        // return false.
        if (System.currentTimeMillis() - loginTime > 5 * 24 * 60 * 60 * 1000 || !UserPrefs.isLoggedIn(this.context)) {
            Intent i_login = new Intent(LazyHelpActivity.this, LoginActivity.class);
            startActivity(i_login);
            showToast("您还没有登录,请登录后使用该功能");
        } else {
            // A logged-in user without a community is sent to city selection, and the click is
            // refused.
            if (!UserPrefs.hasCommunity(this.context)) {
                Intent i_select_city = new Intent(this, SelectCityActivity.class);
                startActivity(i_select_city);
                showToast("您还没有选择所属小区,请选择后使用该功能");
                return false;
            }
            return true;
        }
        return false;
    }

    private void startLocating() {
        // The client is started before a fix is requested. The result arrives in
        // onReceiveLocation, which stops the client again.
        locationClient.start();
        locationClient.requestLocation();
    }

    /** 刷新位置 */
    private void refreshLocationTitle() {
        // With a bound community, its name is shown and the location client is left as it is.
        // Locating starts only for logged-out users.
        if (UserPrefs.hasCommunityBound(this.context)) {
            String community = UserPrefs.getCommunity(this.context).getName();
            titleView.setText(community);
        } else if (!UserPrefs.isLoggedIn(this.context)) { // 未登录
            // An earlier fix is reused so that each resume does not start a new location request.
            if (!TextUtils.isEmpty(this.lastAddress)) { // 之前有定位过,直接显示
                this.locatingProgress.setVisibility(View.GONE);
                if (this.locationClient.isStarted()) {
                    this.locationClient.stop();
                }
                titleView.setText(this.lastAddress);
            } else {
                startLocating();
                titleView.setText("定位中...");
                this.locatingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // For a logged-in user with no bound community, any running location client is stopped
            // and a fixed no-selection title is shown.
            this.locatingProgress.setVisibility(View.GONE);
            if (this.locationClient.isStarted()) {
                this.locationClient.stop();
            }
            titleView.setText(R.string.string_lazy_title_no_select);
        }
    }

    /** 去请求广告 */
    private void requestPromotes() {
        // Logged-out users get only the locally stored ads, reloaded on every call, and the
        // pending flag is cleared.
        if (!UserPrefs.isLoggedIn(this.context)) {
            this.promotesPending = false;
            loadCommunityBanners();
        } else if (UserPrefs.hasCommunityBound(this.context)) {
            // promotesRequested is set before the request is queued, so later resumes send nothing
            // more unless other code clears the flags. A logged-in user without a bound community
            // gets no request and keeps the banners already loaded.
            if (this.promotesRequested || this.promotesPending) { //已请求过,不需要再请求
                return;
            }
            this.promotesRequested = true;
            Map<String, String> params = new HashMap<String, String>();
            // The community id is sent as a string parameter. The response and error listeners
            // receive this activity so they can act on the result.
            params.put("community_id", "" + UserPrefs.getCommunityId(this.context));
            GetRequest request = new GetRequest(this.context, "http://api.community-app.example/?c=promotes",
                    new LazyHelpListListener(this), new LazyHelpErrorListener(this), params);
            requestQueue.add(request);

        }
    }

    /** 加载轮播图片 */
    final void loadCommunityBanners() {
        // banners is cleared first, so the stored ads replace the previous list rather than being
        // appended to it.
        this.banners.clear();

        List<BannerItem> lazyAds = LazyAdPrefs.loadLazyAds(this.context);
        if (lazyAds == null || lazyAds.size() == 0) {
        } else {
            this.banners.addAll(lazyAds);
        }
        // A placeholder with empty fields keeps the list from being empty. As a result, position %
        // banners.size() in onPageSelected never divides by zero, and one page still shows.
        if (this.banners.size() == 0) {
            BannerItem b = new BannerItem("", "");
            this.banners.add(b);
        }
        // The start page is size*1500, a multiple of the size, so it maps to index 0. One banner
        // gives 1500, and 1500 % 1 = 0. Four banners give 6000, and 6000 % 4 = 0. The first banner
        // and dot 0 therefore line up.
        this.currentPage = this.banners.size() * 3000 / 2;
        // A new adapter is set on every reload so the pager shows the current banner list.
        this.bannerPager.setAdapter(new BannerPagerAdapter(this, this.context));
        this.bannerPager.setOnPageChangeListener(this);
        this.bannerPager.setCurrentItem(this.currentPage);
    }

    /**
     * 加载菜单按钮
     */
    private void loadServiceMenu() {
        // Each app key adds at most one entry, however often it repeats in the list. The order of
        // these checks, not the order of the list, sets the grid order.
        List<String> apps = UserPrefs.getCommunity(this.context).getApps();
        this.visibleItems.clear();
        if (apps.contains("repair")) {
            this.visibleItems.add(repairItem);
        }
        if (apps.contains("payment")) {
            this.visibleItems.add(paymentItem);
        }
        if (apps.contains("notice")) {
            this.visibleItems.add(communityNoticeItem);
        }
        if (apps.contains("activity")) {
            this.visibleItems.add(activityItem);
        }
        if (apps.contains("complaint")) {
            this.visibleItems.add(complainItem);
        }
        if (apps.contains("introduction")) {
            this.visibleItems.add(introduceItem);
        }
        if (apps.contains("broadband")) {
            this.visibleItems.add(networkItem);
        }
        if (apps.contains("zhengwu")) {
            this.visibleItems.add(governmentItem);
        }
        if (apps.contains("parking")) {
            this.visibleItems.add(parkingItem);
        }
        // 服务器端菜单为空时显示全部功能
        if (this.visibleItems.size() == 0) {
            for (int i = 0; i < this.allItems.length; i++) {
                visibleItems.add(allItems[i]);
            }
        }
    }

    private void initImageOptions() {
        // Memory and disk caching are both enabled. One drawable stands in while an image loads,
        // when loading fails and when the address is empty.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(R.drawable.lifeinfo_img)
                .showImageForEmptyUri(R.drawable.lifeinfo_img)
                .showImageOnLoading(R.drawable.lifeinfo_img)
                .build();
    }

    /**
     * 滚动到下一张轮播图
     */
    final void scrollToNextBanner() {
        // Moves one page past currentPage. onPageSelected then stores the new position, so
        // repeated calls keep advancing through the virtual page range.
        this.bannerPager.setCurrentItem(this.currentPage + 1);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_help);
        // Registration here is paired with unregistration in onDestroy. The @Subscribe methods
        // receive events only between the two calls.
        BusProvider.getInstance().register(this);

        initImageOptions();
    }

    @Override
    protected void findViews() {
        this.serviceGrid = (GridView) findViewById(R.id.gv_community);
        this.slidingTitleButton = (LinearLayout) findViewById(R.id.ll_title_open_sliding);
        this.bannerPager = (ViewPager) findViewById(R.id.vp_community_images);
        this.serviceAdapter = new LazyHelpAdapter(this);

        this.fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_weather_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_weather_out);
        this.notifyDao = new NotifyDao(this);
        this.titleView = (TextView) findViewById(R.id.tv_page_title);
        this.locatingProgress = (ProgressBar) findViewById(R.id.pb_positioning);
        this.indicatorLayout = (LinearLayout) findViewById(R.id.ll_viewpage_index);

        // Runs after bannerPager and indicatorLayout are found, because loading sets the pager's
        // adapter and current item. That can trigger onPageSelected, which calls updateIndicator.
        loadCommunityBanners();

        this.locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy); // 设置定位模式高精度
        option.setCoorType("bd09ll");// 设置返回值的坐标类型
        // Updates are requested every 5000 ms, but onReceiveLocation stops the client after the
        // first non-null result, so one fix is taken per start.
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        this.locationClient.setLocOption(option);
        this.locationClient.registerLocationListener(this); // 注册监听函数
    }

    @Override
    protected void setListeners() {
        this.slidingTitleButton.setOnClickListener(this);
        this.serviceGrid.setAdapter(this.serviceAdapter);
        this.bannerPager.setOnPageChangeListener(this);
        titleView.setOnClickListener(this);
        this.fadeInAnimation.setAnimationListener(new FadeInListener(this));
        this.fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
    }

    @Override
    protected void initData() {
        updateIndicator(0);
        refreshLocationTitle();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The title and the sliding button return early. Every other view routed here must be a
        // CommonItemView, because it is cast without a check.
        switch (view.getId()) {
            case R.id.ll_title_open_sliding:
                BusProvider.getInstance().post(new OpenStateEvent(true));
                return;
            case R.id.tv_page_title:
                return;
        }
        CommonItemView entry = (CommonItemView) view;
        // When this check fails, checkLoginAndCommunity has already started the login or city
        // screen, so nothing more is done here.
        if (checkLoginAndCommunity()) {
            switch (entry.getId()) {
                case 0:
                    //物业缴费
                    if (UserPrefs.isAuthenticated(this.context)) {
                        startActivity(new Intent(this.context, LazyHelpPaymentServiceMenuActivity.class));
                    } else {
                        new AlertDialog.Builder(this.context).setTitle("提示").setMessage("尊敬的用户您好,此功能需要认证用户才可使用")
                                .setPositiveButton("前往认证", new OpenOwnerAuthListener(this))
                                .setNegativeButton("稍后", new ConfirmDismissListener(this)).create().show();
                    }
                    break;
                case 1:
                    //我要报修
                    if (UserPrefs.isAuthenticated(this.context)) {
                        startActivity(new Intent(this.context, ElifeRepairActivity.class));
                    } else {
                        new AlertDialog.Builder(this.context).setTitle("提示").setMessage("尊敬的用户您好,此功能需要认证用户才可使用")
                                .setPositiveButton("前往认证", new OpenOwnerAuthDialogListener(this))
                                .setNegativeButton("稍后", new CancelDismissListener(this)).create().show();
                    }
                    break;
                case 2:
                    //社区消息
                    Intent i_community_notify = new Intent(this.context, CommunityMessageActivity.class);
                    i_community_notify.setAction("com.alvavan.penglife.ACTION_NOTIFY_START_LIST");
                    startActivity(i_community_notify);
                    break;
                case 3:
                    //社区投诉
                    Intent i_community_complain = new Intent(this.context, ElifeComplainActivity.class);
                    startActivity(i_community_complain);
                    break;
                case 5:
                    Intent i_community_activity = new Intent(this.context, CommunityActivityListActivity.class);
                    startActivity(i_community_activity);
                    break;
                case 6:
                    //我的车位
                    if (UserPrefs.isAuthenticated(this.context)) {
                        startActivity(new Intent(this.context, MyParkingActivity.class));
                    } else {
                        new AlertDialog.Builder(this.context).setTitle("提示").setMessage("尊敬的用户您好,此功能需要认证用户才可使用")
                                .setPositiveButton("前往认证", new OpenOwnerAuthPromptListener(this))
                                .setNegativeButton("稍后", new DismissDialogListener(this)).create().show();
                    }
                    break;
                case 7:
                    //我的网络
                    Intent i_mynetwork = new Intent(this.context, NetWorkServiceActivity.class);
                    startActivity(i_mynetwork);
                    break;
                case 8:
                    Intent i_community_introduce = new Intent(this.context, ElifeCommunityIntroActivity.class);
                    startActivity(i_community_introduce);
                    break;
                case 9:
                    //政府服务
                    Intent i_goverment_service = new Intent(this.context, GovernmentServiceCenterActivity.class);
                    startActivity(i_goverment_service);
                    break;
                // Ids with no case, such as 4, open a placeholder screen titled with the entry's
                // text resource.
                default:
                    Intent i = new Intent(this.context, DevelopingActivity.class);
                    i.putExtra("TITLE", entry.getTextResId());
                    startActivity(i);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, closes the notice database helper and leaves the bus, undoing
        // what setupContentView and findViews set up.
        super.onDestroy();
        this.locationClient.stop();
        this.notifyDao.close();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEventChangeCommunity(CommunityChangedEvent event) {
        // This only clears the pending flag; the screen refreshes on its next onResume.
        this.promotesPending = false;
        Logger.log("onEventChangeCommunity");
    }

    @Subscribe
    public void onEventChangeCommunity(MenuCommunityChangedEvent event) {
        this.promotesPending = false;
        // The queued carousel message is removed before onResume is called directly, so it is not
        // queued twice. The scroll handler's pending message is not removed.
        refreshHandler.removeMessages(0);
        onResume();
    }

    @Subscribe
    public void onEventOnCommunityNotifyUpdate(CommunityNotifyUpdateEvent event) {
        // Rereads the unread state and redraws the grid so the entries reflect the new notices.
        this.hasCommunityUpdate = this.notifyDao.hasUnread();
        this.serviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.log(position + "***********");
        // Maps the virtual page to a banner index; for example, position 6001 with four banners
        // gives index 1. Storing the position lets scrollToNextBanner step on from here.
        int index = position % this.banners.size();
        this.currentPage = position;
        updateIndicator(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing message 0 drops the queued carousel message while the screen is hidden.
        // onResume queues it again.
        this.refreshHandler.removeMessages(0);
        BusProvider.getInstance().post(new ClearExcludeRectEvent());
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result is ignored, and the client keeps running.
        if (location != null) {
            // The address is stored even when empty, so refreshLocationTitle treats an empty
            // address as no fix and starts locating again.
            this.lastAddress = location.getAddrStr();
            if (TextUtils.isEmpty(lastAddress)) {
                titleView.setText("无法获取当前位置");
            } else {
                titleView.setText(this.lastAddress);
            }
            this.locatingProgress.setVisibility(View.GONE);
            // Stopping after one result keeps the 5000 ms scan span from updating the title
            // repeatedly.
            this.locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This whole sequence runs on every resume, and also when MenuCommunityChangedEvent calls
        // onResume directly.
        requestPromotes();
        loadServiceMenu();
        this.hasCommunityUpdate = this.notifyDao.hasUnread();
        // Setting the adapter again makes the grid redraw with the new visibleItems and unread
        // flag.
        this.serviceGrid.setAdapter(this.serviceAdapter);
        refreshLocationTitle();
        // scrollInterval is a static 5000 ms value shared by every instance. Each resume queues
        // message 0 on refreshHandler after that delay, and message 0 on scrollHandler after 500
        // ms.
        this.refreshHandler.sendEmptyMessageDelayed(0, scrollInterval);
        this.scrollHandler.sendEmptyMessageDelayed(0, 500);
    }

}
