/*
 * Drives the love-life menu screen: a looping banner pager, a row of service entries and a grid of
 * deals. findViews builds the deal adapter, the image options and the first banners from locally
 * saved ads, and setListeners routes clicks, grid taps and scroll callbacks to this activity. Each
 * onResume queues a delayed banner message, asks the server for promotions and deals unless they
 * are already loaded or in flight, and posts a delayed message to the exclude-rect handler.
 * Community-change bus events clear the loaded flags so the data is fetched again, and entries
 * that need a community pass the login and community checks first.
 */
package com.alvavan.penglife.ui.lovelife;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.event.CommunityChangedEvent;
import com.alvavan.penglife.event.MenuCommunityChangedEvent;
import com.alvavan.penglife.event.ClearExcludeRectEvent;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.model.BannerItem;
import com.alvavan.penglife.model.Deal;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.DevelopingActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.LoveLifeAdPrefs;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.MyGridView;
import com.alvavan.penglife.view.MyScrollView;
import com.alvavan.penglife.view.ScrollChangedListener;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class LoveLifeMenuActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        ScrollChangedListener {

    /**
     * 定义layout对象
     */
    private LinearLayout titleSlideLayout, takeOutLayout, liveLayout, myCarLayout,
            nearStoreLayout, moreLayout, indicatorLayout;
    private MyScrollView scrollView;
    ViewPager bannerPager;
    private MyGridView dealGrid;

    /**
     * 定义监听
     */
    View.OnClickListener clickListener = new LoveLifeItemClickListener(this);

    /**
     * Both are built once in initDisplayOptions; each caches images in memory and on disk and
     * shows a fixed drawable while loading, for an empty URI and on failure.
     */
    DisplayImageOptions bannerOptions, dealOptions;

    /**
     * Filled by showBanners from saved ads and never empty after that call, because a blank
     * placeholder is added when there are no ads; this keeps the modulo in onPageSelected from
     * dividing by zero.
     */
    List<BannerItem> banners = new ArrayList<BannerItem>();
    /**
     * An absolute pager position, not a banner index: showBanners resets it to a multiple of
     * banners.size(), onPageSelected tracks it, and scrollToNextBanner moves forward from it by
     * one.
     */
    private int currentPosition = 1500;
    List<Deal> deals = new ArrayList<Deal>();
    LoveLifeProductAdapter dealAdapter;

    /**
     * Delay before the banner handler receives message 0 after each onResume.
     */
    static int bannerIntervalMs = 5 * 1000;
    /**
     * Debounce delay for excludeRectHandler; onScrollChanged and onResume both post message 0 this
     * far ahead.
     */
    private static int excludeRectDelayMs = 500;
    Handler excludeRectHandler = new LoveLifeEventHandler(this);
    Handler bannerHandler = new LoveLifeAutoScrollHandler(this);

    /**
     * Request guards for loadPromotions and loadDeals: a Requesting flag blocks a second request
     * while one is pending, and a Loaded flag blocks a refetch; community-change events and a
     * logged-out state clear the Loaded flags.
     */
    boolean promotionsRequesting = false;
    boolean promotionsLoaded = false;
    boolean dealsLoaded = false;
    boolean dealsRequesting = false;

    /**
     * 刷新indicator(滑块)
     */
    private void refreshIndicator(int position) {
        // The dots are rebuilt from scratch on every call, one per banner, so their count follows
        // banners.size() after showBanners replaces the list.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 6 dp margin on the left and right, converted to pixels for the screen density.
            params.setMargins(AppUtils.dpToPx(context, 6.0F),
                    0, AppUtils.dpToPx(context, 6.0F), 0);
            imageView.setLayoutParams(params);
            // Only the dot whose index equals position gets the current drawable; a position
            // outside the range leaves every dot normal.
            if (i == position) {
                imageView.setImageResource(R.drawable.viewpage_index_current);
            } else {
                imageView.setImageResource(R.drawable.viewpage_index_normal);
            }
            indicatorLayout.addView(imageView);
        }
        indicatorLayout.invalidate();
    }

    /**
     * 初始化平台打广告Banner,显示平台默认广告
     */
    final void showBanners() {
        // Clearing first means repeated calls, such as from loadPromotions while logged out,
        // replace the list instead of adding duplicates.
        banners.clear();
        List<BannerItem> loveLifeAds = LoveLifeAdPrefs.loadLoveLifeAds(context);
        if (null != loveLifeAds && loveLifeAds.size() != 0) {
            banners.addAll(loveLifeAds);
        }
        // Guarantees at least one entry, so banners.size() is never zero for the indicator and for
        // onPageSelected.
        if (banners.size() == 0) {
            BannerItem banner = new BannerItem("", "");
            banners.add(banner);
        }
        // Starts at a multiple of the banner count, so position % size in onPageSelected maps it
        // to banner 0: with 4 banners, 4 * 3000 / 2 = 6000, and 6000 % 4 = 0.
        currentPosition = banners.size() * 3000 / 2;
        // A new adapter is set on every call so the pager uses the replaced list, and the listener
        // is attached before the jump to currentPosition so page changes from here on reach
        // onPageSelected.
        bannerPager.setAdapter(new LoveLifeBannerAdapter(this, context));
        bannerPager.setOnPageChangeListener(this);
        bannerPager.setCurrentItem(currentPosition);
    }


    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lovelife_menu);
        // Pairs with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    /**
     * 查看小区授权
     *
     * @return true|false.
     */
    private boolean checkCommunityAccess() {
        // Login is checked before community. A stale or missing login opens LoginActivity, and
        // only a logged-in user with no community is sent to SelectCityActivity; in both cases the
        // caller gets false and opens nothing.
        long now = System.currentTimeMillis();
        long lastLogin = UserPrefs.getLastTime(context);
        // Compares the milliseconds since the saved last-login time against a fixed limit, so a
        // login past that limit counts as expired even while the logged-in flag is still set.
        if (now - lastLogin > 432000000L || !UserPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            showToast("您还没有登录,请登录后使用该功能");
            return false;
        }
        if (!UserPrefs.hasCommunity(context)) {
            Intent intent = new Intent(this, SelectCityActivity.class);
            startActivity(intent);
            showToast("您还没有选择所属小区,请选择后使用该功能");
            return false;
        }
        return true;
    }

    /**
     * 初始化布局控件
     */
    @Override
    protected void findViews() {
        titleSlideLayout = (LinearLayout) findViewById(R.id.ll_title_open_sliding);
        takeOutLayout = (LinearLayout) findViewById(R.id.ll_take_out_services);
        liveLayout = (LinearLayout) findViewById(R.id.ll_live_services);
        myCarLayout = (LinearLayout) findViewById(R.id.ll_my_car_services);
        nearStoreLayout = (LinearLayout) findViewById(R.id.ll_near_store_service);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_viewpage_index);
        bannerPager = (ViewPager) findViewById(R.id.vp_lovelife_banner);
        dealGrid = (MyGridView) findViewById(R.id.gv_special_product);

        scrollView = (MyScrollView) findViewById(R.id.msv_scroll);

        // The adapter must exist before setListeners attaches it to the grid, and
        // initDisplayOptions runs ahead of showBanners so the option fields are set when the
        // banner adapter is created.
        dealAdapter = new LoveLifeProductAdapter(this);
        initDisplayOptions();
        showBanners();
    }

    /**
     * 初始化布局控件点击事件监听
     */
    @Override
    protected void setListeners() {
        // Clicks on these entries go to this activity's onClick, which dispatches on the view id.
        titleSlideLayout.setOnClickListener(this);
        takeOutLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        myCarLayout.setOnClickListener(this);
        nearStoreLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        dealGrid.setAdapter(dealAdapter);
        dealGrid.setOnItemClickListener(this);
        scrollView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 取得上下文语境
     */
    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Removing the pending message before posting it again debounces it: while scrolling
        // continues the message keeps moving back, so the handler runs only after scrolling has
        // paused for excludeRectDelayMs.
        excludeRectHandler.removeMessages(0);
        excludeRectHandler.sendEmptyMessageDelayed(0, excludeRectDelayMs);
    }

    /**
     * 实现OnClickListener接口点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //侧滑title
            case R.id.ll_title_open_sliding:
                // The open request goes out over the bus; this screen opens nothing itself.
                BusProvider.getInstance().post(new OpenStateEvent(true));
                break;

            //外卖
            case R.id.ll_take_out_services:
                Intent takeoutIntent = new Intent(context, DevelopingActivity.class);
                // TITLE carries an int string-resource id, not text.
                takeoutIntent.putExtra("TITLE",R.string.lovelife_menu_take_out);
                startActivity(takeoutIntent);
                break;

            case R.id.ll_more:
                // Opens only when checkCommunityAccess passes; otherwise that method has already
                // started login or city selection and shown a toast.
                if (checkCommunityAccess()) {
                    Intent moreIntent = new Intent(context, TuanActivity.class);
                    startActivity(moreIntent);
                }
                break;

            //便民服务
            case R.id.ll_live_services:
                Intent liveIntent = new Intent(context, DevelopingActivity.class);
                liveIntent.putExtra("TITLE",R.string.lovelife_menu_live);
                startActivity(liveIntent);
                break;

            //爱车服务
            case R.id.ll_my_car_services:
                Intent carIntent = new Intent(context, DevelopingActivity.class);
                carIntent.putExtra("TITLE",R.string.lovelife_menu_my_car);
                startActivity(carIntent);
                break;

            //附近门店
            case R.id.ll_near_store_service:
                if (checkCommunityAccess()) {
                    Intent nearStoreIntent = new Intent(context, LoveLifeActivity.class);
                    startActivity(nearStoreIntent);
                }
                break;

            // Any other view id opens DevelopingActivity without a TITLE extra.
            default:
                startActivity(new Intent(context, DevelopingActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEventChangeCommunity(CommunityChangedEvent event) {
        // Only clears the loaded flags; the refetch waits for the next onResume, which calls
        // loadPromotions and loadDeals again.
        promotionsLoaded = false;
        dealsLoaded = false;
        Logger.wtf("onEventChangeCommunity");
    }

    @Subscribe
    public void onEventChangeCommunity(MenuCommunityChangedEvent event) {
        promotionsLoaded = false;
        dealsLoaded = false;
        // Removes the pending banner message before calling onResume, which posts a new one, so
        // two auto-scroll messages are not left in the queue; with the flags cleared, both loaders
        // send requests at once.
        bannerHandler.removeMessages(0);
        onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the index into deals, and the deal's URL goes to
        // TuanActivity as the url extra.
        Deal deal = deals.get(position);
        String href = deal.getUrl();
        Intent intent = new Intent(context, TuanActivity.class);
        intent.putExtra("url", href);
        startActivity(intent);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns the pager position into a banner index; for example, position 6001 with 4 banners
        // gives index 1. The raw position is stored so scrollToNextBanner goes on from it.
        int index = position % banners.size();
        currentPosition = position;
        refreshIndicator(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scrolling while the screen is hidden; onResume queues the message again.
        bannerHandler.removeMessages(0);
        BusProvider.getInstance().post(new ClearExcludeRectEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume queues one banner message, and onPause removes it.
        bannerHandler.sendEmptyMessageDelayed(0, bannerIntervalMs);
        /**
         * 加载推广广告以及特惠商品
         */
        loadPromotions();
        loadDeals();
        excludeRectHandler.sendEmptyMessageDelayed(0, excludeRectDelayMs);
    }


    /**
     * 设置轮播图,默认图片
     */
    private void initDisplayOptions() {
        bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.lovelife_default_banner)
                .showImageForEmptyUri(R.drawable.lovelife_default_banner)
                .showImageOnLoading(R.drawable.lovelife_default_banner)
                .build();
        dealOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.drawable.message_list_posts_cover_img)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.message_list_posts_cover_img)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.message_list_posts_cover_img)//设置图片加载/解码过程中错误时候显示的图片
                .build();
    }

    final void scrollToNextBanner() {
        // Moves one absolute position forward; onPageSelected then updates currentPosition and the
        // indicator, so repeated calls step through the banners in a cycle.
        int nextItem = currentPosition + 1;
        bannerPager.setCurrentItem(nextItem);
    }

    private void loadPromotions() {
        // When logged out, only the saved ads are shown and the loaded flag is cleared, so server
        // promotions are fetched after the next login.
        if (!UserPrefs.isLoggedIn(context)) {
            showBanners();
            promotionsLoaded = false;
            return;
        }
        // With no bound community nothing is requested, and the current banners stay.
        if (!UserPrefs.hasCommunityBound(context)) {
            return;
        }
        if (promotionsLoaded || promotionsRequesting) {
            return;
        }
        // Set before the request is queued so that another onResume before the response skips it;
        // this method never clears the flag.
        promotionsRequesting = true;
        Map<String, String> params = new HashMap<String, String>();
        // The saved community id is sent as a decimal string.
        params.put("community_id", UserPrefs.getCommunityId(context) + "");

        /**
         * 推广活动接口,name为"tuangou"
         */
        params.put("name", "tuangou");

        GetRequest request = new GetRequest(context, "http://api.app.example/?c=promotes", new LoveLifePromotionsListener(this), new LoveLifePromotionsErrorListener(this), params);
        // Results and failures go to the promotions listeners, which receive this activity.
        requestQueue.add(request);
    }

    private void loadDeals() {
        // When logged out, the grid is emptied at once and the loaded flag is cleared, so deals
        // are requested after the next login.
        if (!UserPrefs.isLoggedIn(context)) {
            deals.clear();
            dealAdapter.notifyDataSetChanged();
            dealsLoaded = false;
            return;
        }
        if (!UserPrefs.hasCommunityBound(context)) {
            return;
        }
        if (dealsLoaded || dealsRequesting) {
            return;
        }
        // Blocks repeat requests until the flag is cleared elsewhere; this method never resets it.
        dealsRequesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("community_id", UserPrefs.getCommunityId(context) + "");
        // The response goes to LoveLifeDataResponseListener and a failure to
        // LoveLifeDataErrorListener, both given this activity.
        GetRequest request = new GetRequest(context, "http://api.app.example/?c=deals", new LoveLifeDataResponseListener(this), new LoveLifeDataErrorListener(this), params);
        requestQueue.add(request);
    }
}
