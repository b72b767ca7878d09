/*
 * Start screen, marked UseVolley so that BaseActivity gives it the shared request queue. initData
 * starts the push SDK and may broadcast an auto-login request. It then resumes push if it was
 * stopped and registers the WeChat API. A message 200 is posted to InitHandler 2000 ms later, and
 * onDestroy removes it if it is still pending.
 */
package com.alvavan.penglife.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.util.UserPrefs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@UseVolley
public class InitActivity extends BaseActivity {
	
	private Handler handler = new InitHandler(this);
	
	private void resumePush() {
		if(JPushInterface.isPushStopped(context)) {
			JPushInterface.resumePush(context);
		}
	}
	
	private void checkAutoLogin() {
		long lastTimeStamp = UserPrefs.getLastTime(context);
		long elapsed = System.currentTimeMillis() - lastTimeStamp;
		boolean isLoggedIn = UserPrefs.isLoggedIn(context);
		// 5 × 24 × 3600 × 1000 = 432,000,000 ms, which is five days and still fits in an int. The
		// broadcast goes out only when that much time has passed since the stored time and the
		// user is logged in.
		if(elapsed > 5*24*3600*1000 && isLoggedIn) {
			Intent intent = new Intent();
			intent.setAction("com.alvavan.penglife.AutoLogin");
			context.sendBroadcast(intent);
		}
		// This is posted in every case, whether or not the auto-login broadcast was sent.
		handler.sendEmptyMessageDelayed(200, 2000);
	}
	
	@Override
	protected void setupContentView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_init);
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void setListeners() {
		
	}
	
	@Override
	protected void initData() {
		// The SDK is initialised before resumePush checks whether push is stopped.
		JPushInterface.init(context);
		checkAutoLogin();
		resumePush();
		IWXAPI api = WXAPIFactory.createWXAPI(InitActivity.this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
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
		// Removing the pending message keeps the delayed step from running after this activity is
		// destroyed.
		handler.removeMessages(200);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
