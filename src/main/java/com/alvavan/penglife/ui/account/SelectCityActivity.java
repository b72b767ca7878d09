/*
 * City picker. initData either refetches the city list from the server, after clearing the local
 * city table, when the stored fetch time is more than ten minutes old, or signals the handler to
 * use the stored data. The list, letter index and scrolling are handled by helper classes that are
 * given this activity. Tapping a city that has communities, or returning from the search page with
 * result 200, opens SelectCommunityActivity with the city id, name and this page's intent action,
 * then closes this page. The action also decides where back leads: "near" and "nearSelect" return
 * to the nearby-community page.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.CityDao;
import com.alvavan.penglife.db.CityDbHelper;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.view.LetterView;
import com.alvavan.penglife.view.OnLetterChangeListener;

/**
 * 选择城市
 */
@UseVolley
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private LinearLayout backLayout;
	private ImageButton searchButton;
	ListView cityList;
	AlphabetIndexer alphabetIndexer; // 索引数据
	CityCursorAdapter cityAdapter;
	Cursor cursor;
	Toast toast;
	LetterView letterView;
	private String action = "";
	TextView overlayText;
	View overlayView;
	TextView toastText;
	CityDbHelper cityDbHelper;
	CityDao cityDao;
	/**
	 * Labels for the index strip: one entry ahead of A to Z, 27 characters in all.
	 */
	String letters = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * initData sends message 0 here when the stored city data is recent enough to skip the
	 * request.
	 */
	Handler handler = new CityCursorHandler(this);

	/**
	 * 点击城市列表条目的逻辑
	 */
	@Override
	public void onItemClick(AdapterView<?> viewGroup, View view, int position,
			long id) {
		recordEvent("A01202");
		// The footer was added as not selectable, so click positions fall inside the cursor; the
		// row is read after moving the cursor there.
		cursor.moveToPosition(position);
		int hasCommunity = cursor.getInt(cursor.getColumnIndex("hasCommunity"));
		// A city with hasCommunity 0 stops here with a toast, and nothing is opened.
		if (hasCommunity == 0) {
			showToast("该城市还未有小区入住");
			return;
		}
		String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
		String cityId = cursor.getString(cursor.getColumnIndex("id"));
		openCommunitySelect(cityId, cityName);
	}

	/**
	 * 从Intent中获取用户选择的cityId和cityName，开始小区选择逻辑
	 * 
	 * @param data
	 *            从SearchCityActivity中返回的Intent
	 */
	private void startCommunityFromIntent(Intent data) {
		String cityId = data.getStringExtra("cityId");
		String cityName = data.getStringExtra("cityName");
		openCommunitySelect(cityId, cityName);
	}

	/**
	 * 小区选择逻辑
	 * 
	 * @param cityId
	 * @param cityName
	 */
	private void openCommunitySelect(String cityId, String cityName) {
		Intent intent = new Intent(this, SelectCommunityActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityName", cityName);
		// The current action is passed on so the community page can choose between its auth,
		// select and plain bind flows.
		intent.setAction(getIntent().getAction());
		startActivity(intent);
		// This page closes once the next one starts; the community page reopens it on back.
		finish();
	}

	/**
	 * 退出页面，从就近选择进入时回到就近选择页面；useAnim为true时取消切换动画
	 * 
	 * @param useAnim
	 */
	private void exitCity(boolean useAnim) {
		// action is never null here because setupContentView turns a missing action into "".
		if (action.equals("near") || action.equals("nearSelect")) {
			startActivity(new Intent(this, SelectNearCommunityActivity.class).setAction(action));
		}
		finish();
		if (useAnim) {
			// When useAnim is true, overridePendingTransition(0,0) right after finish removes the
			// exit animation.
			overridePendingTransition(0,0);
		}
	}

	/**
	 * 初始化自定义toast
	 */
	private void initLetterToast() {
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View childView = LayoutInflater.from(this).inflate(
				R.layout.activity_select_city_toast, null);
		toast.setView(childView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toastText = (TextView) childView.findViewById(R.id.tvToast);
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_select_city);
		// A missing action becomes "", so the equals calls in exitCity need no null check.
		action = getIntent().getAction() == null ? "" : getIntent().getAction();
		Logger.log(action);
	}

	@Override
	protected void findViews() {
		initLetterToast();
		cityDbHelper = new CityDbHelper(this);
		cityDao = new CityDao(this);
		overlayView = findViewById(R.id.viewOverlay);
		overlayText = (TextView) findViewById(R.id.tvOverlay);
		searchButton = (ImageButton) findViewById(R.id.ib_city_search);
		cityList = (ListView) findViewById(R.id.lv_city_list);
		View footView = View.inflate(context, R.layout.view_select_city_footview, null);
		// false makes the footer unselectable, so item clicks never report its position.
		cityList.addFooterView(footView, null, false);
		letterView = (LetterView) findViewById(R.id.letterView);
		backLayout = (LinearLayout) findViewById(R.id.general_title_back);
	}

	@Override
	protected void setListeners() {
		letterView.setOnLetterChangeListener(letterListener);
		backLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cityList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		SharedPreferences prefs = getSharedPreferences("db_info", MODE_PRIVATE);
		long cityLastTime = prefs.getLong("cityLastTime", 0);
		// 城市数据超过10分钟未更新时重新请求
		if ((System.currentTimeMillis() - cityLastTime) > 10 * 60 * 1000) {
			// Stored cities are cleared before the new request is sent.
			cityDao.clearCities();
			String url = "http://api.sample-service.example/?c=regionals";
			GetRequest request = new GetRequest(this, url,
					new CityListResponseListener(this), 
					new CityErrorListener(this), null);
			showLoading("获取数据中...");
			requestQueue.add(request);
		} else {
			// Fresh-data path: no network request is made.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected Context getContext() {
		return this;
	}

	/**
	 * 目前只需要同SearchCityActivity通信，当用户在SearchCityActivity中选择城市时，接收Intent开始小区选择逻辑
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; the requestCode 0 used in onClick is not compared. 200
		// carries cityId and cityName extras, while 0 is only recorded.
		switch (resultCode) {
		case 200:
			recordEvent("A01203");
			startCommunityFromIntent(data);
			break;
		case 0:
			recordEvent("A01204");
			break;
		default:
			break;
		}
	}

	/**
	 * 分发不同view的点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_city_search:
			recordEvent("A01201");
			startActivityForResult(new Intent(this, SearchCityActivity.class), 0);
			break;
		case R.id.general_title_back:
			exitCity(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cursor, the DAO and the adapter's cursor; cursor and cityAdapter may still
		// be null if loading never finished.
		if (cursor != null) {
			cursor.close();
		}
		cityDao.close();
		if (cityAdapter != null) {
			cityAdapter.closeCursor();
		}
	}

	AbsListView.OnScrollListener scrollListener = new CityScrollListener(this);

	/**
	 * 拦截返回键，退出页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back is consumed (true is returned) and goes through exitCity so the nearby page can be
		// reopened; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitCity(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private OnLetterChangeListener letterListener = new LetterSelectListener(this);
}
