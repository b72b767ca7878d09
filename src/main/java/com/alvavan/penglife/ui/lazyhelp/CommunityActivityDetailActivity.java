/*
 * Shows one community activity received as JSON in the "activitys" extra. A header holds the
 * title, sender, time and the HTML content in a WebView, with the notify.js asset appended to it.
 * Below the header is a paged comment list, and at the bottom an input for posting a new comment.
 * Comments are requested ten per page over Volley, and each listener class is given this activity.
 * The paging state (page, hasMore, isLoading) and the comment list are package-private. The
 * WebView gets a JavaScript interface and can fetch images through NotifyImageCache, with results
 * coming back via ScriptDownloadCallback or WebPostTask.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.CommentBean;
import com.alvavan.penglife.model.CommunityActivity;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.ModifyNickNameActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.NotifyImageCache;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class CommunityActivityDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String TAG = CommunityActivityDetailActivity.class.getSimpleName();
    /**
     * Request parameter names shared by loadComments and postComment.
     */
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_ACTIVITY_ID = "activity_id";

    private static final String PARAM_CONTENT = "content";

    private ListView listView;                         //评论列表
    private LinearLayout contentView;          // 帖子内容（作为listview的header）
    private LinearLayout titleBack;
    private TextView titleView;
    private TextView fromView;
    private TextView timeView;
    WebView contentWebView;

    private LinearLayout commentLayout;   //评论输入栏
    private Button sendButton;  // 发送按钮
    EditText commentInput; // 新评论输入区
    String pendingText = "";
    private LinearLayout rootLayout;

    LayoutInflater inflater;
    CommentListAdapter commentAdapter;

    List<CommentBean> comments = new ArrayList<CommentBean>();
    private RelativeLayout loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    boolean hasMore = true;     //默认有下一页
    boolean isLoading = false;  //默认下一页未加载
    /**
     * page counts from 1. loadComments resets it to 1 on refresh and otherwise sends whatever
     * value it currently holds.
     */
    int page = 1;
    /**
     * Sent as the limit parameter, so each request asks for at most 10 comments.
     */
    private int pageSize = 10;

    private CommunityActivity activityBean;

    /**
     * Text of assets/notify.js, filled by loadNotifyScript and appended after the activity HTML in
     * bindHeaderData. It stays null if the asset could not be read.
     */
    private String notifyScript;
    private NotifyImageCache imageCache;




    void downloadScriptImage(String filePath, final int tag) {
        // The tag and this activity travel inside ScriptDownloadCallback, which receives the
        // download result for filePath.
        imageCache.downloadImage(context, filePath, new ScriptDownloadCallback(this, tag));
    }

    /**
     * 软输入法显示控制
     *
     * @param show
     */
    void toggleSoftInput(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // toggleSoftInput flips the keyboard's current state rather than forcing it open, so
            // the result depends on whether it is already showing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // 收起软键盘
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            // 失去焦点
            commentInput.clearFocus();
            // Hiding also drops focus from the input and resets its hint to the normal prompt.
            commentInput.setHint(R.string.post_detail_comment_normal_hint);
        }
    }


    /**
     * 设置页脚的加载状态
     *
     * @param isLoading
     * @param text
     * @return 无返回值
     */
    void setLoadMoreState(boolean isLoading, String text) {
        // GONE frees the spinner's layout space while not loading.
        loadMoreProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        loadMoreText.setText(text);
    }


    /**
     * 通过webview的post方法执行提交任务
     *
     * @param param
     * @param postCode
     * @return void
     */
    final void postToWebView(final String param, int postCode) {
        // WebView.post queues WebPostTask on the UI thread, where WebView calls must run. Callers
        // on other threads, such as JavaScript interface methods (which Android calls off the main
        // thread), can therefore hand over param and postCode.
        contentWebView.post(new WebPostTask(this, param, postCode));
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_community_activity_detail);
        // fastjson maps the JSON string to a CommunityActivity. If the extra is missing this gives
        // null, and the header and both requests all read activityBean, so it must be set before
        // findViews runs.
        String activityJson = getIntent().getStringExtra("activitys");
        activityBean = JSONObject.parseObject(activityJson, CommunityActivity.class);
    }

    @Override
    protected void findViews() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        listView=(ListView) findViewById(R.id.lv_activity_detail);
        commentLayout=(LinearLayout) findViewById(R.id.ll_activity_detail_comment_layout);
        rootLayout=(LinearLayout) findViewById(R.id.ll_community_activity_detail_root);
        titleBack=(LinearLayout) findViewById(R.id.ll_page_title_back);
        commentInput=(EditText) findViewById(R.id.et_activity_detail_comment);
        sendButton=(Button) findViewById(R.id.btn_activity_detail_send_comment);


        imageCache = NotifyImageCache.getInstance();
        // 加载js脚本
        loadNotifyScript();
        // initContentView binds the header at once, so it needs activityBean from setupContentView
        // and notifyScript from the line above.
        initContentView();
        initLoadMoreView();
        // The header and footer are added here, before setAdapter in setListeners, which older
        // Android ListViews require. The footer is non-selectable, so taps on it are not treated
        // as item clicks.
        listView.addHeaderView(contentView);
        listView.addFooterView(loadMoreView, null, false);
        commentAdapter = new CommentListAdapter(this);
    }

    @Override
    protected void setListeners() {
        titleBack.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The adapter was built in findViews, so this relies on findViews having run first.
        listView.setAdapter(commentAdapter);

        // ==========================界面===========================
        contentWebView.getSettings().setBlockNetworkImage(false);
        // JavaScript must be on for notify.js to run and for the bridge registered below to be
        // reachable from the page as JavaScriptInterface.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setBuiltInZoomControls(false);
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.addJavascriptInterface(new JsBridge(this), "JavaScriptInterface");
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        listView.setOnScrollListener(new CommentScrollListener(this));
    }

    @Override
    protected void initData() {
        // The first load always starts at page 1 as a refresh.
        loadComments(true);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_page_title_back:
                finish();
                break;
            case R.id.btn_activity_detail_send_comment:
                // Posting needs a nickname. An empty or null name opens ModifyNickNameActivity
                // instead, and the typed text is left in the input.
                if(TextUtils.isEmpty(UserPrefs.getUser(context).getName())){
                    showToast("您还未设置昵称,请设置后操作");
                    startActivity(new Intent(context,ModifyNickNameActivity.class));
                }else {
                    postComment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh reloads comments from page 1.
        loadComments(true);
    }

    private void postComment(){
        // The text is trimmed, so input that is only spaces counts as empty and only shows a
        // toast.
        String content=commentInput.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showToast("评论内容不能为空");
        }else {
            Map<String,String> map = new HashMap<>();
            map.put(PARAM_CONTENT, content);          //评论的内容
            map.put(PARAM_ACTIVITY_ID,activityBean.getActivityId());
            PostRequest postRequest = new PostRequest(context,"http://api.community.example/?c=ActivityComments",
                    new CommentPostSuccessListener(CommunityActivityDetailActivity.this),
                    new CommentPostErrorListener(CommunityActivityDetailActivity.this),map
            );
            // The loading dialog is shown just before queueing. The post listeners are given this
            // activity for the reply.
            showLoading("提交中...");
            requestQueue.add(postRequest);
        }
    }

    /**
     * 加载评论列表
     * @param toRefresh
     */
    void loadComments(boolean toRefresh){
        setLoadMoreState(true, "加载中");
        if(toRefresh){
            // Without a refresh the current page is sent as is. For example, page 3 with limit 10
            // asks for the third block of ten.
            page=1;
        }
        Map<String,String> map = new HashMap<>();
        map.put(PARAM_LIMIT,""+pageSize);
        map.put(PARAM_PAGE,""+page);
        map.put(PARAM_ACTIVITY_ID,activityBean.getActivityId());
        GetRequest getRequest = new GetRequest(context,
                "http://api.community.example/?c=ActivityComments",
                new CommentListSuccessListener(CommunityActivityDetailActivity.this,toRefresh),
                new CommentListErrorListener(CommunityActivityDetailActivity.this),map);
        setLoadMoreState(true, "加载中");
        requestQueue.add(getRequest);
    }

    private void initContentView(){
        // The header is inflated without a parent, so it gets AbsListView.LayoutParams below, the
        // type a ListView child needs.
        contentView = (LinearLayout) inflater.inflate(R.layout.view_community_activity_detail_content, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_activity_detail_title);
        fromView = (TextView) contentView.findViewById(R.id.tv_activity_detail_from);
        timeView = (TextView) contentView.findViewById(R.id.tv_activity_detail_time);
        contentWebView = (WebView) contentView.findViewById(R.id.wv_activity_detail_content);
        contentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        bindHeaderData();
    }

    /**
     * 绑定header content
     */
    private void bindHeaderData(){

        // 帖子标题
        titleView.setText(activityBean.getActivityTitle());

        fromView.setText(activityBean.getSendBy());

        // sendTime is a string parsed with Long.valueOf, which throws NumberFormatException if it
        // is not numeric. The HTML body plus notifyScript is then loaded with a null base URL.
        timeView.setText(AppUtils.formatDate(Long.valueOf(activityBean.getSendTime()), "MM-dd HH:mm"));
        // 帖子内容
        contentWebView.loadDataWithBaseURL(null,
                activityBean.getActivityContent()+notifyScript,
                null, "UTF-8", null);
        Logger.log("height:"+contentView.getHeight());
    }

    /**
     * 初始化loadmore布局
     */
    private void initLoadMoreView() {
        // The guard means a repeated call keeps the first footer instead of inflating another one.
        if (loadMoreView == null) {
            loadMoreView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_lovelife_list_loadview, null);
            loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_list_loadmore);
            loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_list_loadmore);
            // The footer starts idle, with the pull-up hint and no spinner.
            setLoadMoreState(false, "上拉加载更多");
        }
    }

    /**
     * 加载js脚本
     */
    private void loadNotifyScript() {
        // Reads the asset in 1 KB chunks and joins them into notifyScript. On IOException the
        // trace is printed and notifyScript keeps its earlier value, which is null on the first
        // call.
        try {
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[1024];
            InputStream is = context.getAssets().open("notify.js");
            int readCount;
            while ((readCount = (is.read(buffer))) != -1) {
                sb.append(new String(buffer, 0, readCount));
            }
            is.close();
            notifyScript = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
