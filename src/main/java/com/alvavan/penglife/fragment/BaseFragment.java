/*
 * Base for the app's fragments. Once the host activity exists, onActivityCreated casts it to
 * BaseActivity, stores it as activity and context, takes its shared request queue, builds the
 * loading dialog, and then runs the subclass hooks initViews, initListeners and initData in that
 * order. Subclasses must set rootView in onCreateView, because their initViews reads views from
 * it. The toast, loading, tracking and screen-width helpers use the fields set here, so they only
 * work after onActivityCreated.
 */
package com.alvavan.penglife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.view.ProgressMessageDialog;

public abstract class BaseFragment extends Fragment {

	public Context context;

	protected View rootView;
	
	public RequestQueue requestQueue = null;
	
	private ProgressMessageDialog loadingDialog;

	public BaseActivity activity;


	/**
	 * The order matters: views must be looked up before listeners are attached to them, and
	 * initData may write into those views.
	 */
	private void initAll() {
		initViews();
		initListeners();
		initData();
	}

	public abstract void initData();

	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	protected abstract void initListeners();

	public void showLoading(String message) {
		loadingDialog.setMessage(message);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected abstract void initViews();

	public void trackEvent(String actID){
		// The same id is passed as both the event id and its label.
		StatService.onEvent(context, actID, actID);
	}
	
	/**
	 * The null check lets this run before onActivityCreated has built the dialog; showLoading has
	 * no such check.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity)getActivity();
		context = activity;
		requestQueue = activity.getRequestQueue();
		loadingDialog = new ProgressMessageDialog(context);
		initAll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
