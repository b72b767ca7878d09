/*
 * Hosts either the community activity list fragment or the detail fragment in one container,
 * chosen by the launching intent's action; the detail action also stores the id extra in notifyId.
 * Back presses consult currentPage: at 1 the list fragment replaces the current one and the key is
 * consumed, while any other value falls through to default back handling. onNewIntent keeps the
 * newest intent so later getIntent calls see it.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.communitynotify.CommunityNotifyDetailFragment;
import com.alvavan.penglife.fragment.communitynotify.CommunityNotifyListFragment;
import com.alvavan.penglife.ui.BaseActivity;

/**
 * 社区活动Activity
 * 用来获取启动Intent, 以便加载不同的Fragment
 */
public class ElifeCommunityActivityActivity extends BaseActivity {
	/**
	 * Read by onKeyDown, where only the value 1 makes back return to the list; it starts at 0 and
	 * nothing in this class changes it.
	 */
	public int currentPage = 0;
	// 活动Id
	private String notifyId;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_community_message);
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initData() {
		// 活动列表
		if ("com.alvavan.penglife.ACTION_NOTIFY_START_LIST".equals(getIntent().getAction())) {
			// An action matching neither constant leaves the container empty.
			getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root, new CommunityNotifyListFragment()).commit();
		}
		// 活动详情
		else if ("com.alvavan.penglife.ACTION_NOTIFY_START_DETAIL".equals(getIntent().getAction())) {
			notifyId = getIntent().getStringExtra("com.alvavan.penglife.MESSAGE_EXTRA_KEY_ID");
			getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root, new CommunityNotifyDetailFragment()).commit();
		}
	}

	@Override
	protected Context getContext() {
		return ElifeCommunityActivityActivity.this;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentPage == 0) {
				return super.onKeyDown(keyCode, event);
			} else if (currentPage == 1) {
				// 更换当前Fragment
				getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root, new CommunityNotifyListFragment()).commit();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the intent that first launched the
		// activity.
		setIntent(intent);
	}
}
