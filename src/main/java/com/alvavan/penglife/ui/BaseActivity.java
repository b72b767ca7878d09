package com.alvavan.penglife.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.VolleyManager;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.view.ProgressMessageDialog;

/**
 * Base for screens: onCreate runs setupContentView, findViews, setListeners and initData once, in
 * that order, after the dialog and optional request queue exist.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** The context. */
	public Context context;

	/** The loading dialog. */
	private ProgressMessageDialog loadingDialog;
	
	/** The request queue. */
	public RequestQueue requestQueue = null;

	/**
	 * Find views.
	 */
	protected abstract void findViews();
	
	/**
	 * Sets the listeners.
	 */
	protected abstract void setListeners();
	
	/**
	 * Inits the data.
	 */
	protected abstract void initData();
	
	
	/**
	 * Setup content view.
	 */
	protected abstract void setupContentView();
	
	/**
	 * Gets the context.
	 *
	 * @return the context
	 */
	protected abstract Context getContext();
	
	
	/**
	 * Inits the all.
	 */
	private void initAll() {
		// Order matters: views can only be found after the layout is set, and listeners and data
		// need those views.
		setupContentView();
		findViews();
		setListeners();
		initData();
	}
	
	/**
	 * Checks whether the activity is annotated with UseVolley.
	 *
	 * @return true, if successful
	 */
	private boolean shouldUseVolley() {
		boolean use = false;
		// The annotation is read from the class returned by getContext(), so subclasses must
		// return themselves for the check to see their own annotation.
		UseVolley annotationVolley = getContext().getClass().getAnnotation(UseVolley.class);
		if(annotationVolley != null) {
			use = true;
			Logger.d(BaseActivity.class.getSimpleName(), "useVolley:" + getContext().getClass().getSimpleName());
		}else {
			Logger.d(BaseActivity.class.getSimpleName(), "Don't_useVolley:" + getContext().getClass().getSimpleName());
		}
		return use;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before any setContentView, which initAll calls; the window feature cannot be
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = getContext();
		loadingDialog = new ProgressMessageDialog(this);
		if(shouldUseVolley()) {
			// Left null for classes without UseVolley; getRequestQueue then returns null.
			requestQueue = VolleyManager.getQueue(getApplicationContext());
		}
		initAll();
	}
	
	public void recordEvent(String id) {
		// The id is sent as both event id and label.
		StatService.onEvent(context, id, id);
	}
	
	/**
	 * Show toast.
	 *
	 * @param text the text
	 */
	public void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Show loading.
	 *
	 * @param msg the msg
	 */
	public void showLoading(String msg) {
		// Reusing one dialog means a second call only replaces the message instead of stacking
		// dialogs.
		loadingDialog.setMessage(msg);
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	/**
	 * Dismiss loading.
	 */
	public void dismissLoading() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Gets the request queue.
	 *
	 * @return the request queue
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(BaseActivity.class.getSimpleName(), "destory:" + getContext().toString());
		// Cancels requests tagged with this context; the queue comes from VolleyManager and is
		// only dropped here, not stopped.
		if(context != null && requestQueue != null) {
			requestQueue.cancelAll(context);
			requestQueue = null;
		}
		context = null;
	}
	
	/**
	 * Gets the screen width.
	 *
	 * @return the screen width
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * Gets the screen height.
	 *
	 * @return the screen height
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(getContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(getContext());
	}
	
}
