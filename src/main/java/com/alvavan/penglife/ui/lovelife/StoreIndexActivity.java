/*
 * Shows a store's web page in a WebView, with back, forward and reload buttons and a favourite
 * toggle in the title bar. setupContentView decodes the Store from the storeInfo JSON extra;
 * initData then sets the favourite state either from the server (action with_life) or directly
 * (action with_favorite). The first onResume loads the store URL with the user token and a source
 * marker appended. Favourite changes go out as DELETE or POST requests to the favorites endpoint,
 * and their listeners, like the WebView callbacks, receive this activity.
 */
package com.alvavan.penglife.ui.lovelife;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.StoreFavoriteDao;
import com.alvavan.penglife.model.Store;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

@UseVolley
public class StoreIndexActivity extends BaseActivity {

    WebView webView;
    private DownloadManager downloadManager;
    private ImageButton backButton, forwardButton, refreshButton;
    private TextView titleView;
    private ImageView favoriteIcon;
    private LinearLayout backLayout;
    private RelativeLayout favoriteLayout;

    private Intent intent;

    Store store;
    /**
     * Set on the first onResume so that later resumes keep the page the user browsed to.
     */
    private boolean initialized = false;
    StoreFavoriteDao favoriteDao;

    /**
     * Chooses between DELETE and POST in toggleFavorite and picks the icon in updateFavoriteIcon;
     * it is set directly only for the with_favorite action.
     */
    boolean isFavorite = false;

    /**
     * 更新导航按钮
     */
    final void updateNavButtons(boolean back, boolean forward) {
        // Each arrow shows its active selector when the page can move in that direction, and the
        // unused drawable otherwise.
        if (back) {
            backButton.setBackgroundResource(com.alvavan.penglife.R.drawable.webview_back_btn_selector);
        } else {
            backButton.setBackgroundResource(com.alvavan.penglife.R.drawable.webview_back_btn_unuse);
        }

        if (forward) {
            forwardButton.setBackgroundResource(com.alvavan.penglife.R.drawable.webview_forward_btn_selector);
        } else {
            forwardButton.setBackgroundResource(com.alvavan.penglife.R.drawable.webview_forward_btn_unuse);
        }
    }

    /*收藏或者取消收藏*/
    private void toggleFavorite() {
        // Neither isFavorite nor the icon is changed in this method; the outcome goes to the add
        // and remove listeners.
        if (isFavorite == true) {
            //已经收藏取消收藏
            Map<String, String> params = new HashMap<>();
            params.put("id", store.getStoreId() + "");
            // Both branches send the store id to the same endpoint; only the HTTP method differs.
            DeleteRequest request = new DeleteRequest(this, "http://api.app.example/?c=favorites", new StoreFavoriteRemoveListener(this), new StoreFavoriteRemoveErrorListener(this), params);
            requestQueue.add(request);
        } else {
            //未收藏收藏;
            Map<String, String> params = new HashMap<>();
            params.put("id", store.getStoreId() + "");
            PostRequest request = new PostRequest(this, "http://api.app.example/?c=favorites", new StoreFavoriteAddListener(this), new StoreFavoriteAddErrorListener(this), params);
            requestQueue.add(request);
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_store_index);
        // The launching intent is kept in this field, and handleIntentAction later reads its
        // action; onNewIntent's setIntent updates getIntent() but not this field.
        intent = getIntent();
        String json = intent.getStringExtra("storeInfo");
        Logger.wtf(json);
        // store must be parsed here, before handleIntentAction and loadStoreUrl read its id, name
        // and URL.
        store = JSONObject.parseObject(json, Store.class);
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.wv_store);
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        backButton = (ImageButton) findViewById(R.id.ib_web_back);
        forwardButton = (ImageButton) findViewById(R.id.ib_web_forward);
        refreshButton = (ImageButton) findViewById(R.id.ib_web_flush);
        favoriteLayout = (RelativeLayout) findViewById(R.id.rl_store_title_favorite);
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        titleView = (TextView) findViewById(R.id.tv_page_title);
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorite_title_favorite);

        // Opened here and closed in onDestroy.
        favoriteDao = new StoreFavoriteDao(this);
    }

    @Override
    protected void setListeners() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the store page, and page, chrome and download callbacks go to
        // helper classes given this activity.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new StoreWebViewClient(this));
        webView.setWebChromeClient(new StoreWebChromeClient(this));
        webView.setDownloadListener(new StoreDownloadListener(this));
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        handleIntentAction();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_title_back:
                closePage();
                break;

            case R.id.rl_store_title_favorite:
                toggleFavorite();
                break;

            case R.id.ib_web_back:
                // The navigation buttons act only when the WebView has history in that direction.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;

            case R.id.ib_web_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;

            case R.id.ib_web_flush:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        favoriteDao.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of stepping back through the page history, which the back
        // arrow button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*根据intent传值处理页面变化*/
    private void handleIntentAction() {
        // with_life asks the server whether the store is a favourite; with_favorite marks it
        // favourite and sets the icon with no request; any other action leaves isFavorite false.
        if (intent.getAction().equals("with_life")) {
            //getFavoriteStoreInfo
            Map<String, String> params = new HashMap<>();
            params.put("id", store.getStoreId() + "");
            GetRequest request = new GetRequest(this, "http://api.app.example/?c=favorites", new StoreFavoriteListener(this), new StoreFavoriteErrorListener(this), params);
            requestQueue.add(request);
        } else if (intent.getAction().equals("with_favorite")) {
            isFavorite = true;
            updateFavoriteIcon();
        }
    }

    final void updateFavoriteIcon() {
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.favorite_title_icon_favorited);
        } else {
            favoriteIcon.setImageResource(R.drawable.favorite_title_icon_normal);
        }
    }

    private void loadStoreUrl() {
        // History is cleared before loading, so the store page starts with no back history.
        webView.clearHistory();
        titleView.setText(store.getStoreName());
        String url = buildStoreUrl();
        // the full url carries the user token, so only the store url is logged
        Logger.d("StoreIndexActivity", "loadurl="+store.getStoreUrl());
        webView.loadUrl(url);
    }

    private String buildStoreUrl() {
        // Joins the parts with &: a store URL ending in ?id=5 becomes
        // ?id=5&_token_=<token>&_from_=mylife_mobile_android.
        StringBuilder sb = new StringBuilder();
        sb.append(store.getStoreUrl());
        sb.append("&");
        sb.append("_token_=");
        sb.append(UserPrefs.getToken(context));
        sb.append("&");
        sb.append("_from_=mylife_mobile_android");
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只在第一次显示时加载商家首页,返回本页时保留用户在网页中的浏览
        if (!initialized) {
            initialized = true;
            loadStoreUrl();
        }
    }
}
