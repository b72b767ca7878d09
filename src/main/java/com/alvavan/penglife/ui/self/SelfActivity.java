/*
 * Builds the "me" tab from UserPrefs and the local message store. On every resume it reads the
 * login state and name, redraws the counts, and loads messages from MessageDao before marking them
 * all read. The counts are also redrawn whenever the event bus delivers PostsInfoLoadedEvent, for
 * which the activity is registered from initData until onDestroy. The SelfMessageAdapter reads the
 * messages field on this activity, so replacing that field and then notifying the adapter is how
 * the list refreshes.
 */
package com.alvavan.penglife.ui.self;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.event.PostsInfoLoadedEvent;
import com.alvavan.penglife.model.PersonalMessage;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.ui.grabpoints.GrabPointsActivity;
import com.alvavan.penglife.ui.slidingmenu.personalinfomation.PersonalInfomationActivity;
import com.alvavan.penglife.ui.slidingmenu.setting.SettingActivity;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;
import com.zsq.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab "me": who is logged in, the post, favourite and comment counts, the way to the
 * profile, the grab-points page and the settings, and the stored messages (comments on and
 * replies to the user's posts), marked read once shown.
 */
public class SelfActivity extends BaseActivity {

	private TextView nameText;
	private TextView postCountText;
	private TextView favoriteCountText;
	private TextView commentCountText;
	private ListView messageList;
	/**
	 * Package-private so SelfMessageAdapter can read it. It starts as an empty list, so the
	 * adapter reports zero rows until the first onResume loads it.
	 */
	List<PersonalMessage> messages = new ArrayList<PersonalMessage>();
	private SelfMessageAdapter messageAdapter;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_self);
	}

	@Override
	protected void findViews() {
		nameText = (TextView) findViewById(R.id.tv_self_name);
		postCountText = (TextView) findViewById(R.id.tv_self_post_count);
		favoriteCountText = (TextView) findViewById(R.id.tv_self_favorite_count);
		commentCountText = (TextView) findViewById(R.id.tv_self_comment_count);
		messageList = (ListView) findViewById(R.id.lv_self_messages);
	}

	@Override
	protected void setListeners() {
		nameText.setOnClickListener(this);
		findViewById(R.id.ll_self_info).setOnClickListener(this);
		findViewById(R.id.ll_self_grab_points).setOnClickListener(this);
		findViewById(R.id.ll_self_setting).setOnClickListener(this);
		messageAdapter = new SelfMessageAdapter(this);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(new SelfMessageClickListener(this));
	}

	@Override
	protected void initData() {
		// Registering here is paired with unregistering in onDestroy; without that pairing the bus
		// could keep delivering events to a destroyed activity.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login state is read again on each resume, so returning from the login or profile screen
		// shows the current name or the login prompt.
		boolean loggedIn = UserPrefs.isLoggedIn(this);
		nameText.setText(loggedIn ? UserPrefs.getUser(this).getName() : getString(R.string.self_login));
		showCounts();
		MessageDao messageDao = new MessageDao(this);
		// This replaces the field rather than filling the old list. It works because the adapter
		// reads activity.messages on every call, and notifyDataSetChanged follows at once.
		// messageAdapter must already exist from setListeners by this point.
		messages = messageDao.getMessages();
		messageAdapter.notifyDataSetChanged();
		// Marking happens after the list is fetched, so the loaded rows are the messages as stored
		// before they were marked read.
		messageDao.markAllRead();
		// Each resume opens its own MessageDao and closes it here, so no handle is held between
		// resumes.
		messageDao.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	/** GetUserPostsInfoReceiver has synced the post, favourite and comment counts. */
	@Subscribe
	public void onEventPostsInfo(PostsInfoLoadedEvent event) {
		// Only the counts are redrawn; the name and the messages wait for the next onResume.
		showCounts();
	}

	private void showCounts() {
		// Each count is read from UserPrefs on every call and formatted into its own string
		// resource. The favourite line takes its value from getFollowCount.
		postCountText.setText(getString(R.string.self_post_count, UserPrefs.getPostCount(this)));
		favoriteCountText.setText(getString(R.string.self_favorite_count, UserPrefs.getFollowCount(this)));
		commentCountText.setText(getString(R.string.self_comment_count, UserPrefs.getCommentCount(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_self_name:
		case R.id.ll_self_info:
			// The name and the info row share one branch: a logged-in user goes to the profile
			// screen, anyone else to LoginActivity.
			if (UserPrefs.isLoggedIn(this)) {
				startActivity(new Intent(this, PersonalInfomationActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.ll_self_grab_points:
			startActivity(new Intent(this, GrabPointsActivity.class));
			break;
		case R.id.ll_self_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		default:
			break;
		}
	}
}
