/*
 * Placeholder screen that shows only a title and a back control. The title text comes from the
 * launching intent, and a tap on the back layout closes the screen.
 */
package com.alvavan.penglife.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

public class DevelopingActivity extends BaseActivity {

	private TextView titleText;
	private LinearLayout titleBackLayout;
	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_temp_developing);
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.tv_page_title);
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The launching intent must carry extras with an int string resource id under TITLE,
		// because getExtras() returns null when no extras were set.
		int titleTextResId = getIntent().getExtras().getInt("TITLE");
		titleText.setText(titleTextResId);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
