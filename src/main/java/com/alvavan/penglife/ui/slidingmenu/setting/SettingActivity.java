/*
 * The settings screen. It shows the version, the notification switch and the cache size, and it
 * offers cache clearing, an update check, logout and links to the password, about, terms and
 * feedback screens. Cache size and cache clearing run on separate threads that call back into this
 * activity. Logout sends a DELETE request whose success listener calls clearLoginData. The
 * password, logout and feedback rows are visible only when a login token is stored. Every onResume
 * may queue a request to refresh the about and terms addresses.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.CommentDao;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.database.StoreFavoriteDao;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.LazyAdPrefs;
import com.alvavan.penglife.util.LoveLifeAdPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.alvavan.penglife.view.SwitchButton;

import java.io.File;

@UseVolley
public class SettingActivity extends BaseActivity {

	protected static final String TAG = null;

	private LinearLayout titleBackLayout;

	private LinearLayout modifyPwdLayout;

	private LinearLayout aboutUsLayout;

	private LinearLayout termsLayout;

	private LinearLayout logoutLayout;

	private LinearLayout suggestionLayout;

	private LinearLayout checkUpdateLayout;

	private TextView cacheSizeView;

	private LinearLayout clearCacheLayout;

	private SwitchButton msgNotifySwitch;

	private TextView versionView;

	/**
	 * The size is computed on a CacheSizeThread started with this activity, not on the calling
	 * thread.
	 */
	private void measureCacheSize() {

		CacheSizeThread thread = new CacheSizeThread(this);
		thread.start();
	}

	/**
	 * Walks the whole external cache directory with getDirSize and returns the total in bytes.
	 */
	final long getCacheSize() {

		return getDirSize(new File(this.getExternalCacheDir().getPath()));
	}

	// deletes everything below dir and returns the number of bytes removed
	long clearCacheDir(File dir) {

		// Each file's length is counted before the file is deleted; a missing directory returns 0.
		int size = 0;
		if (dir.exists()) {
			for (File f : dir.listFiles()) {

				if (f.isFile()) {
					size += f.length();
					f.delete();
				} else if (f.isDirectory()) {
					size += clearCacheDir(f);
					// The child directory is emptied first because File.delete removes only empty
					// directories.
					f.delete();
				}
			}
		}
		return size;
	}

	void showCacheSize(long size) {
		cacheSizeView.setText(formatSize(size));
	}

	/**
	 * Same recursive walk as clearCacheDir, but without deleting anything; a missing directory
	 * counts as 0.
	 */
	private long getDirSize(File dir) {
		int size = 0;
		if (dir.exists()) {
			for (File f : dir.listFiles()) {
				if (f.isFile()) {
					size += f.length();
				} else if (f.isDirectory()) {
					size += getDirSize(f);

				}
			}
		}
		return size;
	}

	/**
	 * Rounds to two decimals in KB or MB. For example, 1536 gives 1.5 and returns "1.5KB", 3500000
	 * gives 3.3378 then 3.34 and returns "3.34MB", and 500 returns "500.0B". Exactly 1048576 is
	 * not above the MB limit, so it returns "1024.0KB".
	 */
	String formatSize(long size) {
		String unit = "B";
		float length = size;
		if (size > 1048576) {

			unit = "MB";

			length = Math.round((size / 1024f / 1024f) * 100f) / 100f;

		} else if (size > 1024) {
			unit = "KB";

			length = Math.round((size / 1024f) * 100f) / 100f;
		}

		return "" + length + unit;
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

		modifyPwdLayout = (LinearLayout) findViewById(R.id.ll_setting_modify_pwd);
		aboutUsLayout = (LinearLayout) findViewById(R.id.ll_setting_about_us);
		termsLayout = (LinearLayout) findViewById(R.id.ll_setting_terms_of_service);

		checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_setting_check_update);
		clearCacheLayout = (LinearLayout) findViewById(R.id.ll_setting_clear_cache);

		suggestionLayout = (LinearLayout) findViewById(R.id.ll_setting_suggestion);

		logoutLayout = (LinearLayout) findViewById(R.id.ll_setting_logout);

		msgNotifySwitch = (SwitchButton) findViewById(R.id.sbtn_msg_notify);

		cacheSizeView = (TextView) findViewById(R.id.tv_setting_cache_size);

		versionView = (TextView) findViewById(R.id.tv_version);

	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);

		modifyPwdLayout.setOnClickListener(this);

		clearCacheLayout.setOnClickListener(this);

		checkUpdateLayout.setOnClickListener(this);

		logoutLayout.setOnClickListener(this);

		aboutUsLayout.setOnClickListener(this);

		suggestionLayout.setOnClickListener(this);

		termsLayout.setOnClickListener(this);

		// The switch reports changes to NotificationSwitchListener, which is given this activity.
		msgNotifySwitch
				.setOnSwitchListener(new NotificationSwitchListener(this));
	}

	@Override
	protected void initData() {

		updateLoginVisibility();

		// The switch starts from the stored notification preference.
		boolean isNotify = DbInfoPrefs.isNotify(context);
		msgNotifySwitch.setChecked(isNotify);

		// Cache size is measured again each time initData runs.
		measureCacheSize();

		versionView.setText("当前版本: v" + AppUtils.getVersionName(context));
	}

	private void updateLoginVisibility() {
		String token = UserPrefs.getToken(context);

		// With no token, the rows that need a logged-in user are hidden.
		if (TextUtils.isEmpty(token)) {

			modifyPwdLayout.setVisibility(View.GONE);
			logoutLayout.setVisibility(View.GONE);

			suggestionLayout.setVisibility(View.GONE);

		} else {

			modifyPwdLayout.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.VISIBLE);

			suggestionLayout.setVisibility(View.VISIBLE);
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
		case R.id.ll_setting_modify_pwd:

			recordEvent("A01502");

			Intent intent = new Intent(this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_setting_clear_cache:

			recordEvent("A01509");

			clearCache();
			break;
		case R.id.ll_setting_check_update:

			recordEvent("A01508");

			checkUpdate();
			break;
		case R.id.ll_setting_logout:

			recordEvent("A01510");

			String url = "http://api.service.example/?c=verification";
			// Logout sends a DELETE with no parameters; the local data is cleared only in the
			// success listener.
			DeleteRequest deleteRequest = new DeleteRequest(context, url,
					new LogoutResponseListener(this), new LogoutErrorListener(
							this), null);

			showLoading("");

			requestQueue.add(deleteRequest);
			break;
		case R.id.ll_setting_about_us:

			recordEvent("A01506");

			// Reuses the intent variable declared in an earlier case, since all cases of a switch
			// share one scope.
			intent = new Intent(this, AboutAndServiceTermActivity.class);
			// This action string must match one of the two that AboutAndServiceTermActivity
			// checks.
			intent.setAction("ACTION_OPEN_ABOUT");
			startActivity(intent);

			break;
		case R.id.ll_setting_terms_of_service:

			recordEvent("A01507");

			intent = new Intent(this, AboutAndServiceTermActivity.class);
			intent.setAction("ACTION_OPEN_SERVICE");
			startActivity(intent);

			break;
		case R.id.ll_setting_suggestion:

			recordEvent("A01504");

			Intent suggestionIntent = new Intent(this,
					SuggestionFeedbackActivity.class);
			startActivity(suggestionIntent);
			break;
		default:
			break;
		}
	}

	private void checkUpdate() {
		Intent updateIntent = new Intent();
		// Only a broadcast is sent here; whichever receiver is registered for this action does the
		// actual check.
		updateIntent.setAction("com.alvavan.penglife.CheckUpdate");
		sendBroadcast(updateIntent);
	}

	private void clearCache() {

		ClearCacheThread cacheThread = new ClearCacheThread(this);
		cacheThread.start();
	}

	/**
	 * Called from LogoutResponseListener after a successful logout; it clears the stored user,
	 * both ad preference stores and all local tables.
	 */
	final void clearLoginData() {

		UserPrefs.clearUser(this.context);
		LazyAdPrefs.clearLazyAds(this.context);
		LoveLifeAdPrefs.clearLoveLifeAds(this.context);

		clearLocalDatabases();
	}

	private void clearLocalDatabases() {
		// Each DAO is opened, cleared and closed in turn, so no database stays open after logout.
		TelDao dao = new TelDao(this.context);
		dao.clearTels();
		dao.close();

		NotifyDao notifyDao = new NotifyDao(this.context);
		notifyDao.clearAll();
		notifyDao.close();

		StoreFavoriteDao storeFavoriteDao = new StoreFavoriteDao(this.context);
		storeFavoriteDao.clearAll();
		storeFavoriteDao.close();

		MessageDao msgDao = new MessageDao(this.context);
		msgDao.clear();
		msgDao.close();

		CommentDao commentDao = new CommentDao(this.context);
		commentDao.clear();
		commentDao.close();

		PostsDao postDao = new PostsDao(this.context);
		postDao.clearTables(new int[] { 1, 3, 2 });
		postDao.close();

		CommunityFavoriteDao favoriteDao = new CommunityFavoriteDao(
				this.context);
		favoriteDao.clearAll();
		favoriteDao.close();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only on the first start, so returning from another screen
		// checks again.
		loadAboutInfo();
	}

	private void loadAboutInfo() {

		// A request is queued only when DbInfoPrefs reports that the stored service info needs
		// refreshing; AboutUrlResponseListener and AboutUrlErrorListener handle the reply.
		if (DbInfoPrefs.needRefreshServiceInfo(context)) {
			String url = "http://api.service.example/?c=abouts";
			GetRequest stringRequest = new GetRequest(context, url,
					new AboutUrlResponseListener(this),
					new AboutUrlErrorListener(this), null);

			requestQueue.add(stringRequest);
		}
	}

}
