/*
 * Shows the broadband network-service page. initData shows a loading dialog and queues a GET for
 * the broadband data, and the result goes to BroadbandLoadListener or BroadbandLoadErrorListener.
 * setListeners enables JavaScript on the WebView and attaches its client, chrome client and
 * download listener. loadPage is the entry for putting a url into the WebView.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;

/**
 * @desc 懒人帮忙-网络服务页面
 */

@UseVolley
public class NetWorkServiceActivity extends BaseActivity {

    private final static String TAG = NetWorkServiceActivity.class
            .getSimpleName();

    private LinearLayout backLayout;
    TextView titleView;

    WebView webView;

    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back always closes the screen here; it never steps back through the WebView's own
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void initData() {
        // Passes null for the parameter map, so the url alone names the resource.
        GetRequest getRequest = new GetRequest(context,
                "http://api.community.example/?c=broadbands",
                new BroadbandLoadListener(this),
                new BroadbandLoadErrorListener(this), null);
        // The dialog is shown before the request is queued, so it is up before any callback can
        // run.
        showLoading("获取信息中,请稍候...");
        requestQueue.add(getRequest);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_network_service);
    }

    @Override
    protected void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        webView = (WebView) findViewById(R.id.wv_network_service);
        titleView = (TextView) findViewById(R.id.tv_page_title);
    }

    @Override
    protected void setListeners() {
        backLayout.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NetWorkWebViewClient(this));
        webView.setWebChromeClient(new NetWorkWebChromeClient(this));
        webView.setDownloadListener(new NetWorkDownloadListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_page_title_back:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Clears the WebView's back and forward list, then logs the url under TAG and loads it.
     */
    final void loadPage(String url) {
        webView.clearHistory();
        Logger.d(TAG, "loadurl=" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
