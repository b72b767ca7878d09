/*
 * Shows the community posts feed with pull-to-refresh and a load-more footer, and switches between
 * the feed, a not-logged-in panel and a no-community panel based on UserPrefs. initViews must run
 * before initListeners and initData, because both use the views, adapter and PostsDao it creates.
 * initData fills postsList from the local cache, and network fetches go through loadPosts, which
 * queues a Volley GET answered by PostsSuccessListener and PostsErrorListener. Hidden-state
 * changes and ShowEvent bus events re-check login and reload when the activity's selected tag
 * differs from categoryTag. List redraws are requested through PostsHandler messages.
 */
package com.alvavan.penglife.fragment.circleofneighbors;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvavan.penglife.R;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.event.ShowEvent;
import com.alvavan.penglife.event.ReleaseSuccessEvent;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsActivity;
import com.alvavan.penglife.ui.circleofneighbors.CircleOfNeighborsPostsDetailActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPostsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = CommunityPostsFragment.class.getSimpleName();
    DisplayImageOptions postImageOptions;
    PostsDao postsManager;
    UserInfo currentUser;
    private int screenWidth;
    DisplayImageOptions headImageOptions;
    int imageWidth;
    PullToRefreshListView postsListView;
    Animation praiseAnimation;
    ImageButton backToTopButton;
    private ListView listView;
    PostsAdapter postsAdapter;
    private LinearLayout unselectCityView;
    private LinearLayout unloginView;
    private RelativeLayout listContentView;
    private Button goLoginButton;
    private Button goSelectCityButton;
    boolean refreshing;
    /**
     * Set true at the start of each loadPosts. It is package-private, so the listener and helper
     * classes in this package can reach it.
     */
    boolean loadingPosts;
    private RelativeLayout loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    /**
     * Built with this fragment as its owner during field initialisation, before any view exists.
     */
    PostsRefreshHelper paging = new PostsRefreshHelper(this);
    /**
     * Tag id of the loaded feed. It is compared with CircleOfNeighborsActivity.selectedTagId to
     * decide on a reload, sent as the tag parameter, and used as the cache key in initData.
     */
    int categoryTag = 0;
    // 列表模块与本地缓存分类(热门为 hot/0)
    String module = "community";
    /**
     * Passed to PostsDao lookups and to the detail intent; nothing in this class changes it.
     */
    int category = 1;
    /**
     * Mirrors !hidden from onHiddenChanged and starts false, so checkLoginStatus skips the tag
     * check until a hidden change has marked the fragment visible.
     */
    private boolean visibleToUser = false;
    private int pageSize = 10;
    /**
     * loadPosts only resets this to 1 on refresh; a load-more sends the current value unchanged.
     */
    int page = 1;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Receives what 1 from checkLoginStatus and onShownRefresh.
     */
    Handler handler = new PostsHandler(this);
    /**
     * initData replaces this list wholesale from the DAO. Its size decides whether a first network
     * load is needed.
     */
    List<Posts> postsList = new ArrayList<>();
    boolean loading = false;

    /**
     * Any praiseState other than 0 picks the selected icon, for example 1 or -1.
     */
    Drawable getPraiseDrawable(int praiseState) {
        Drawable drawable;
        if (0 == praiseState) {
            drawable = getResources().getDrawable(R.drawable.general_posts_list_item_praise_normal_icon);
        } else {
            drawable = getResources().getDrawable(R.drawable.general_posts_list_item_praise_select_icon);
        }
        // Bounds are set to the minimum size because a Drawable's bounds default to zero, and a
        // drawable with zero bounds draws nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Sends one GET request for the current page. Passing refresh=true resets page to 1 first,
     * while a load-more keeps the page and records a tracking event. The refresh flag and this
     * fragment are handed to both listeners.
     */
    void loadPosts(boolean refresh) {
        loadingPosts = true;
        if (refresh) {
            page = 1;
        } else {
            trackEvent("F00103");
        }
        showLoadMore(true, "加载中");
        // Example: pageSize 10, page 1 and categoryTag 3 send limit=10, page=1, tag=3 and
        // module=community.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "" + pageSize);
        params.put("page", "" + page);
        params.put("tag", "" + categoryTag);
        params.put("module", module);
        GetRequest getRequest = new GetRequest(context, "http://api.lifeapp.example/?c=articles",
                new PostsSuccessListener(this, refresh), new PostsErrorListener(this, refresh), params);
        showLoadMore(true, "加载中");
        // The request only goes on the queue here. Results arrive later through the listener
        // objects, not as a return value.
        requestQueue.add(getRequest);
    }

    /**
     * Requires initLoadMoreView to have run. Only the progress bar changes visibility; the text is
     * always replaced, and the text view's visibility is left alone.
     */
    final void showLoadMore(boolean show, String text) {
        loadMoreProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        loadMoreText.setText(text);
    }

    private void initImageOptions() {
        postImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.drawable.posts_pics_default).showImageForEmptyUri(R.drawable.posts_pics_default).showImageOnLoading(R.drawable.posts_pics_default).imageScaleType(ImageScaleType.EXACTLY).build();
        // Head images fall back to the default user icon while loading, on failure and for empty
        // URIs. Both option sets cache in memory and on disk.
        headImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.user_normal_headicon).showImageForEmptyUri(R.drawable.user_normal_headicon).showImageOnLoading(R.drawable.user_normal_headicon).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Runs when a ShowEvent reports the view as shown. It messages the handler first, re-checks
     * the tag only when visibleToUser is true, then chooses which panel is visible. When the user
     * is not logged in, the login panel wins over the city panel.
     */
    private void checkLoginStatus() {
        handler.sendEmptyMessage(1);
        if (visibleToUser) {
            refreshIfTagChanged();
        }
        if (UserPrefs.isLoggedIn(context) && UserPrefs.hasCommunityBound(context)) {
            listContentView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
            unselectCityView.setVisibility(View.GONE);
            currentUser = UserPrefs.getUser(context);
            Logger.log("登录完成,刷新数据");
            // Only an empty list triggers a fetch here, so showing the view again keeps posts that
            // are already loaded.
            if (postsList.size() == 0) {
                loadPosts(true);
            }
        } else {
            listContentView.setVisibility(View.GONE);
            if (!UserPrefs.isLoggedIn(context)) {
                unloginView.setVisibility(View.VISIBLE);
                unselectCityView.setVisibility(View.GONE);
            } else {
                unloginView.setVisibility(View.GONE);
                if (!UserPrefs.hasCommunityBound(context)) {
                    unselectCityView.setVisibility(View.VISIBLE);
                } else {
                    unselectCityView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onStatusHidden() {
    }

    /**
     * Reloads the current user. It then either refetches page 1 because the tag changed, or
     * messages the handler with 1 when the tag is the same.
     */
    private void onShownRefresh() {
        currentUser = UserPrefs.getUser(context);
        if (!refreshIfTagChanged()) {
            handler.sendEmptyMessage(1);
        }
    }

    private void onHiddenPause() {
    }

    /**
     * Returns true after adopting the activity's static selectedTagId and starting a page-1 fetch.
     * Returns false, doing nothing else, when the tags already match. Example: categoryTag 0 and
     * selectedTagId 2 set categoryTag to 2 and reload.
     */
    boolean refreshIfTagChanged() {
        boolean isChanged = true;

        if (categoryTag != CircleOfNeighborsActivity.selectedTagId) {
            // Assigned before loadPosts, so the request's tag parameter carries the new id.
            categoryTag = CircleOfNeighborsActivity.selectedTagId;
            loadPosts(true);
            Logger.d(TAG, "tag 改变,从新加载");
        } else {
            Logger.d(TAG, "tag 没变,刷新本地");
            isChanged = false;
        }
        return isChanged;
    }

    private void initLoadMoreView() {
        // The null check makes the footer inflate once, so repeated setup does not replace it or
        // its child references.
        if (loadMoreView == null) {
            loadMoreView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_lovelife_list_loadview, null);
            loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_list_loadmore);
            loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_list_loadmore);
            showLoadMore(false, "上拉加载更多");
        }
    }

    /**
     * Fills postsList from the DAO cache for the current tag and category and redraws the list.
     * When the user is logged in, an empty cache fetches page 1 directly, while cached posts put
     * the list into its pull-to-refresh state instead.
     */
    @Override
    public void initData() {
        postsList = postsManager.getPostsList(categoryTag, category);
        postsAdapter.notifyDataSetChanged();
        if (UserPrefs.isLoggedIn(context)) {
            if (postsList.size() == 0) {
                Logger.log(categoryTag + "---" + postsList.size());
                loadPosts(true);
            } else {
                postsListView.setRefreshing();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The adapter goes on the pull-to-refresh wrapper, while the scroll listener below goes on
        // the inner ListView taken from it in initViews.
        postsListView.setAdapter(postsAdapter);
        postsListView.setOnItemClickListener(this);
        postsListView.setOnRefreshListener(this);
        backToTopButton.setOnClickListener(this);
        goLoginButton.setOnClickListener(this);
        goSelectCityButton.setOnClickListener(this);
        listView.setOnScrollListener(new PostsScrollListener(this));
        // Clicks on the two panels reach onClick's default branch; only the buttons start other
        // screens.
        unloginView.setOnClickListener(this);
        unselectCityView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initImageOptions();
        postsListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrl_community_posts);
        unselectCityView = (LinearLayout) rootView.findViewById(R.id.ll_unselect_city_view);
        unloginView = (LinearLayout) rootView.findViewById(R.id.ll_unlogin_view);
        listContentView = (RelativeLayout) rootView.findViewById(R.id.rl_list_content);
        goLoginButton = (Button) rootView.findViewById(R.id.btn_go_login);
        goSelectCityButton = (Button) rootView.findViewById(R.id.btn_go_select_city);
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.posts_item_praise_anim);
        postsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The inner ListView must be fetched before the footer and selector are attached to it.
        listView = postsListView.getRefreshableView();
        // Runs before addFooterView so loadMoreView exists when it is added.
        initLoadMoreView();
        // Added with null data and isSelectable false, so the footer row cannot be selected.
        listView.addFooterView(loadMoreView, null, false);
        listView.setSelector(getResources().getDrawable(R.drawable.select_city_list_item_selector));
        backToTopButton = (ImageButton) rootView.findViewById(R.id.ib_community_posts_back_to_top);
        postsAdapter = new PostsAdapter(this);
        // Created here because initData reads from it, and onDestroy closes it.
        postsManager = new PostsDao(context);
        screenWidth = getScreenWidth();
        // Width of one image in a three-image row: the screen width minus both side margins and
        // two 10dp gaps, truncated to int and then divided by 3. Example: a 1080px screen, 30px
        // margins and 10dp equal to 30px give (1080 - 60 - 60) / 3 = 320.
        imageWidth = (int) (getScreenWidth() - 2.0F * getResources().getDimension(R.dimen.general_page_margin_sides) -
                AppUtils.dpToPx(context, 10.0F) * 2) / 3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_community_posts_back_to_top:
                // Jumps straight to row 0 with setSelection, without a smooth scroll.
                listView.setSelection(0);
                trackEvent("F00105");
                break;
            case R.id.btn_go_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.btn_go_select_city:
                startActivity(new Intent(context, SelectCityActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_community_posts, viewGroup, false);
        // Unregistered in onDestroy, so bus events reach the fragment between view creation and
        // destruction.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the DAO opened in initViews, so no DAO call may follow it.
        postsManager.close();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEventOnReleaseSuccess(ReleaseSuccessEvent event) {
        // After a successful release the list jumps back to its first row.
        listView.setSelection(0);
    }

    @Subscribe
    public void onEventStatusChanged(ShowEvent event) {
        if (event.show) {
            checkLoginStatus();
        } else {
            onStatusHidden();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the branch so later checkLoginStatus calls know whether to re-check the
        // tag.
        visibleToUser = !hidden;
        if (hidden) {
            onHiddenPause();
        } else {
            onShownRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        trackEvent("F00102");
        // The click position is shifted down by one before indexing postsList; for example,
        // position 1 opens postsList.get(0). The post id and category go into the detail intent
        // with the source string native.
        startActivity(CircleOfNeighborsPostsDetailActivity.createIntent(context, "native", postsList.get(position - 1).getPostsId(), category));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // A pull always reloads from page 1.
        loadPosts(true);
        trackEvent("F00104");
    }

}
