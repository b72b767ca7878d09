/*
 * Shows the page behind a tapped banner image in a WebView, taking its address from the
 * "imageHref" intent extra read in setupContentView. initData clears the WebView history and loads
 * that address. Both the title back button and the hardware back key close the screen directly
 * instead of moving back through the page's own history.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;

/**
 * 模块:lazy
 * 功能:图片链接网页容器
 */
public class LazyHelpImageDetailActivity extends BaseActivity {
    private static final String TAG = LazyHelpImageDetailActivity.class.getSimpleName();
    private WebView webView;
    private LinearLayout backLayout;
    private String imageUrl;
    TextView titleView;

    private void goBack() {
        finish();
    }

    private void loadPage() {
        this.webView.clearHistory();
        Logger.d(TAG, "loadurl=" + this.imageUrl);
        this.webView.loadUrl(this.imageUrl);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_lazy_help_image_detail);
        // The extra is read before findViews and initData, so imageUrl is already set when
        // loadPage runs. A missing extra leaves it null.
        this.imageUrl = getIntent().getStringExtra("imageHref");
    }

    @Override
    protected void findViews() {
        this.webView = (WebView) findViewById(R.id.wv_store);
        backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
        titleView = (TextView) findViewById(R.id.tv_page_title);

    }

    @Override
    protected void setListeners() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new ImageDetailWebViewClient(this));
        this.webView.setWebChromeClient(new ImageDetailWebChromeClient(this));
        this.webView.setDownloadListener(new DetailDownloadListener(this));
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadPage();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_title_back:
                goBack();
                break;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default handling does not also run after
        // goBack has finished the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
