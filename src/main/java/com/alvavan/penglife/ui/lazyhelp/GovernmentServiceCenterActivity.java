/*
 * Hosts a WebView with JavaScript enabled and custom web, chrome and download handlers, and loads
 * one fixed page in initData. The back key first walks back through the WebView's history. It
 * closes the screen only when there is no earlier page left.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.ui.BaseActivity;

/**
 * 模块:lazyHelp
 * 功能:政府服务中心
 */
@UseVolley
public class GovernmentServiceCenterActivity extends BaseActivity {

    private static final String TAG = GovernmentServiceCenterActivity.class.getSimpleName();
    WebView webView;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_government_service_center);
    }

    @Override
    protected void findViews() {

        webView = (WebView) findViewById(R.id.wv_government_service_center);

    }

    @Override
    protected void setListeners() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GovWebViewClient(this));
        webView.setWebChromeClient(new GovWebChromeClient(this));
        webView.setDownloadListener(new GovernmentDownloadListener(this));
    }

    @Override
    protected void initData() {
        webView.loadUrl("http://docs.community-app.example/");
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, the key is consumed by returning true. Without history the
        // activity finishes. False is returned in that case and for every other key, and
        // super.onKeyDown is never called here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
