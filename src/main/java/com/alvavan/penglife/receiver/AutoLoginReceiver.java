/*
 * Handles two broadcast actions. One replays the saved username and password against the
 * verification endpoint. The other tells the user the session ended elsewhere, asks the server to
 * log out, and opens the login screen. Each broadcast gets a fresh Volley queue and stores its
 * context in fields, because the listener classes in this package read requestQueue and context
 * and tear them down once a request settles. A failed login or a non-200 login reply leads to
 * requestLogout, and on a 200 logout reply its response listener calls clearDatabases to wipe
 * local user data.
 */
package com.alvavan.penglife.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvavan.penglife.database.CommentDao;
import com.alvavan.penglife.database.CommunityFavoriteDao;
import com.alvavan.penglife.database.MessageDao;
import com.alvavan.penglife.database.NotifyDao;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.database.StoreFavoriteDao;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.DeleteRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.account.LoginActivity;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;
import java.util.List;

public class AutoLoginReceiver extends BroadcastReceiver {
	protected static final String TAG = AutoLoginReceiver.class.getSimpleName();
	/**
	 * Both fields are set on each onReceive and are package-private so the listener classes can
	 * read and reset them.
	 */
	RequestQueue requestQueue;
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Creates a new queue for every broadcast; the listener that ends the request chain
		// cancels, stops and drops it, so no queue is shared between broadcasts.
		requestQueue = Volley.newRequestQueue(this.context);
		// getAction() is dereferenced directly, so the intent must carry an action; any action
		// other than these two is ignored once the queue exists.
		if (intent.getAction().equals("com.alvavan.penglife.AutoLogin")) {
			autoLogin();
		} else if(intent.getAction().equals("com.alvavan.penglife.AutoLogout")) {
			showKickedDialog(intent.getStringExtra("msg"));
		}
	}
	
	private void autoLogin() {
		UserInfo user = UserPrefs.getUser(this.context);
		HashMap<String, String> params = new HashMap<String, String>();
		// The same username and password are handed to the success listener, so it can store them
		// back alongside the user data the server returns.
		final String username = user.getUserName();
		final String pwd = user.getPwd();
		params.put("username", username);
		params.put("password", pwd);
		PostRequest pr = new PostRequest(this.context, "https://api.service.example/?c=verification", 
				new AutoLoginSuccessListener(this, username, pwd),
				new AutoLoginErrorListener(this),
				params);
		requestQueue.add(pr);
	}
	
	/**
	 * Package-private so the auto-login listeners can trigger it. Sends a DELETE with no
	 * parameters, and its outcome goes to LogoutResponseListener or LogoutErrorListener, each of
	 * which stops requestQueue and nulls it and context. Call it only while requestQueue is still
	 * set, that is, before either logout listener has run.
	 */
	final void requestLogout() {
		DeleteRequest dr = new DeleteRequest(this.context, "http://api.service.example/?c=verification",
				new LogoutResponseListener(this),
				new LogoutErrorListener(this),null);
		requestQueue.add(dr);
	}
	
	private void showKickedDialog(String msg) {
		 // When the login screen is already in front, the whole kick-out flow is skipped,
		 // including the logout request. Repeated broadcasts then neither stack dialogs nor
		 // relaunch the screen.
		 if(!isLoginActivityOnTop(context)){
			 // An empty or missing msg extra falls back to the built-in notice.
			 AlertDialog alertDialog = new AlertDialog.Builder(context)
	 		.setMessage(TextUtils.isEmpty(msg) ? "账号在别处登录,被迫退出登录!\n如果非本人操作,请尽快修改密码!" : msg)
	 		.setPositiveButton("确定", new AutoLoginDialogListener(this))
	 		.create();
	 		// A receiver's context has no window of its own, so the dialog is raised as a system
	 		// alert window above whatever app is in front; this window type needs the
	 		// system-alert-window permission.
	 		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	 		alertDialog.show();
	 		// The logout request runs asynchronously while the login activity starts;
	 		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
	 		requestLogout();
	 		Intent intentLogin= new Intent(context, LoginActivity.class);
	 		intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 		context.startActivity(intentLogin);
		 }
	}
	
	private boolean isLoginActivityOnTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(2);
		// Only the first entry, the most recently active task, is inspected; the limit of 2 just
		// bounds the returned list.
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		String name = componentInfo.getShortClassName();
		Logger.log(name);
		// Substring match on the short class name, so a value such as ".ui.account.LoginActivity"
		// counts as the login screen.
		return name.contains(LoginActivity.class.getSimpleName());
	}
	
	/**
	 * Called by LogoutResponseListener after a successful logout. Each DAO is opened, emptied and
	 * closed in turn. It uses the context field, so it must run before that listener nulls
	 * context.
	 */
	final void clearDatabases() {
		TelDao tdao = new TelDao(context);
		tdao.clearTels();
		tdao.close();
		NotifyDao ndao = new NotifyDao(context);
		ndao.clearAll();
		ndao.close();
		StoreFavoriteDao sfdao = new StoreFavoriteDao(context);
		sfdao.clearAll();
		sfdao.close();
		MessageDao mdao = new MessageDao(context);
		mdao.clear();
		mdao.close();
		CommentDao cdao = new CommentDao(context);
		cdao.clear();
		cdao.close();
		PostsDao pdao = new PostsDao(context);
		// PostsDao keeps numbered post tables; ids 1, 3 and 2 are all emptied here, whereas
		// FavoritePostsResponseListener rewrites table 2 alone.
		pdao.clearTables(new int[]{1, 3, 2});
		pdao.close();
		CommunityFavoriteDao fdao = new CommunityFavoriteDao(context);
		fdao.clearAll();
		fdao.close();
	}
}
