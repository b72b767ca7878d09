/*
 * Shows either the About page or the Terms of Service page in a WebView, chosen by the Intent
 * action set by SettingActivity. Each page loads the address stored in DbInfoPrefs; when that
 * address is empty, a page bundled in the app's assets is used instead. The title text follows the
 * same choice, and tapping the back title closes the screen.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.Logger;

public class AboutAndServiceTermActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private String action;

	/**
	 * Package-private so AboutWebViewClient can load its fallback page into this view.
	 */
	WebView webView;

	private TextView titleView;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_about_and_services);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

		titleView = (TextView) findViewById(R.id.tv_page_title);

		webView = (WebView) findViewById(R.id.wv_content);

		// The action must be set by the caller; a null action throws in initData, and any action
		// other than the two checked there leaves the title and page empty.
		action = getIntent().getAction();
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);

		// Load errors are handled by swapping in a local failure page, so the user does not see
		// the WebView's default error screen.
		webView.setWebViewClient(new AboutWebViewClient(this));
	}

	@Override
	protected void initData() {

		String aboutUrl = DbInfoPrefs.getAboutUrl(this.context);
		String serviceUrl = DbInfoPrefs.getServiceUrl(this.context);

		if (action.equals("ACTION_OPEN_ABOUT")) {
			titleView.setText(R.string.setting_about_us);
			
			// An empty or missing stored address falls back to the bundled About page.
			if (TextUtils.isEmpty(aboutUrl)) {
				Logger.log("AboutActivity", "loadurl=file:///android_asset/about.html");
				webView.loadUrl("file:///android_asset/about.html");
			} else {
				Logger.log("AboutActivity", "loadurl=" + aboutUrl);
				webView.loadUrl(aboutUrl);
			}
		} else if (action.equals("ACTION_OPEN_SERVICE")) {
			titleView.setText(R.string.setting_terms_of_service);
			
			// An empty or missing stored address falls back to the bundled terms page.
			if (TextUtils.isEmpty(serviceUrl)) {
				Logger.log("AboutActivity", "loadurl=file:///android_asset/about.html");
				webView.loadUrl("file:///android_asset/service_term.html");
			} else {

				webView.loadUrl(serviceUrl);
				Logger.log("AboutActivity", "loadurl=" + serviceUrl);
			}
		}
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		default:
			break;
		}
	}

}
