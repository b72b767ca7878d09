/*
 * Lets a resident send a written complaint to the server and shows complaint phone numbers read
 * from the local tel table. On start, initData either sends an empty message 0 to the handler,
 * when the table has rows and the last sync time is under a day old, or queues a GET for the phone
 * list. Pull-to-refresh always queues that GET, with its own listeners. The submit button
 * validates the trimmed text and then posts it. Each phone row carries its number as a view tag,
 * so the shared onClick can dial it; the database helper is opened in findViews and closed in
 * onDestroy.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.database.TelDao;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.zsqpulltorefresh.PullToRefreshBase;
import com.zsq.zsqpulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zsq.zsqpulltorefresh.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉建议
 */
@UseVolley
public class ComplainActivity extends BaseActivity implements OnRefreshListener<ScrollView> {
	/** 返回 */
	private LinearLayout backLayout;
	/** 投诉 */
	private Button commitButton;
	/** 电话列表 */
	private LinearLayout phoneContainer;
	/** 电话列表说明 **/
	private TextView phoneAnnotation;
	/** 投诉输入框 */
	private EditText messageInput;
	/** 电话列表刷新控件 */
	PullToRefreshScrollView refreshView;
	/** 数据库访问 **/
	TelDao store;
	/**
	 * Bound to this activity; initData sends it message 0 when the cached phone numbers are recent
	 * enough to show without a request.
	 */
	Handler handler = new ComplainHandler(this);

	/**
	 * Builds form parameters from the community id, a fixed type of "1" and the trimmed message,
	 * shows the loading indicator, then queues the POST; the result reaches the response or error
	 * listener built with this activity, and callers run checkInput first so empty text is never
	 * sent.
	 */
	private void submitComplain() {
		Map<String, String> params = new HashMap<String, String>();
		// id
		params.put("community_id", UserPrefs.getCommunityId(context) + "");
		// 类型
		params.put("type", "1");
		// 投诉内容
		params.put("content", messageInput.getText().toString().trim());
		PostRequest postRequest = new PostRequest(this, "https://api.lifeservice.example/?c=suggestions", new ComplainResponseListener(this),
				new ComplainLoadErrorListener(this), params);
		showLoading("提交中...");
		requestQueue.add(postRequest);
	}

	/**
	 * Text is trimmed before the check, so whitespace-only input such as "   " shows the toast and
	 * returns false.
	 */
	private boolean checkInput() {
		if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
			showToast("您还没有填写留言");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Rebuilds the list from scratch: old rows are removed first so repeated calls do not stack
	 * duplicates; only entries stored with type 1 are shown, and with none both the list and its
	 * caption are hidden.
	 */
	final void showPhoneNumbers() {
		phoneContainer.removeAllViews();
		// 查询投诉电话
		List<CommonTelInfo> tels = store.queryByType(1);
		// 如果查询为空, 则隐藏容器
		if (tels.size() == 0) {
			phoneContainer.setVisibility(View.GONE);
			phoneAnnotation.setVisibility(View.GONE);
		} else {
			phoneContainer.setVisibility(View.VISIBLE);
			phoneAnnotation.setVisibility(View.VISIBLE);
			// 依次初始化views, 放置进入容器中
			for (CommonTelInfo tel : tels) {
				// Each row is inflated without a parent, tagged with its number and given this
				// activity as its click listener, so it lands in onClick's default branch.
				View item = View.inflate(this, R.layout.repair_complain_tel_item, null);
				// 常用电话名称
				TextView name = (TextView) item.findViewById(R.id.tv_common_tel_name);
				name.setText(tel.getName());
				// 描述
				TextView annotation = (TextView) item.findViewById(R.id.tv_common_tel_annotation);
				annotation.setText(tel.getAnnotation());
				// 电话
				TextView number = (TextView) item.findViewById(R.id.tv_common_tel_num);
				number.setText(tel.getTelNum());
				// 设置电话
				item.setTag(tel.getTelNum());
				// 设置点击事件
				item.setOnClickListener(this);
				phoneContainer.addView(item);
			}
			phoneContainer.invalidate();
		}
	}

	// ============================基类方法================================
	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_lazy_complain);
	}

	@Override
	protected void findViews() {
		commitButton = (Button) findViewById(R.id.btn_complain_commit);
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		phoneContainer = (LinearLayout) findViewById(R.id.ll_complain_phone_numbers);
		phoneAnnotation = (TextView) findViewById(R.id.tv_complain_phone_annotation);
		messageInput = (EditText) findViewById(R.id.et_complain_msg);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.ptrs_complain);
		// 初始化数据库
		store = new TelDao(this);
	}

	@Override
	protected void setListeners() {
		commitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		refreshView.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// The loading indicator is shown before either branch; local rows are reused only when the
		// table is non-empty and the saved sync time is less than AlarmManager.INTERVAL_DAY (one
		// day in milliseconds) ago, e.g. a sync 23 hours ago shows local data, while 25 hours ago
		// queues a GET.
		showLoading("");
		// 如果有数据同时时间间隔小于1天
		if (store.countTels() > 0 && System.currentTimeMillis() - DbInfoPrefs.getCommonTelTime(this) < AlarmManager.INTERVAL_DAY) {
			// 直接显示
			handler.sendEmptyMessage(0);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// id
			params.put("community_id", UserPrefs.getCommunity(context).getCommunityId() + "");
			GetRequest getRequest = new GetRequest(this, "http://api.lifeservice.example/?c=phones", new ComplainLoadListener(this),
					new ComplainRefreshErrorListener(this), params);
			requestQueue.add(getRequest);
		}
	}

	@Override
	protected Context getContext() {
		return ComplainActivity.this;
	}

	// ================================点击事件=====================================
	@Override
	public void onClick(View v) {
		// Dispatches by view id: the back area and the submit button have fixed ids, and any other
		// view reaching here is taken as a phone row whose tag holds the number.
		switch (v.getId()) {
		// 返回
		case R.id.ll_page_title_back:
			// 强行关闭键盘
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		// 投诉
		case R.id.btn_complain_commit:
			// The event is recorded only after validation passes, so rejected empty submissions
			// are not counted.
			if (checkInput()) {
				recordEvent("A00404");
				submitComplain();
			}
			break;
		// 打电话
		default:
			// ACTION_DIAL opens the dialer prefilled with "tel:" plus the tagged number; it does
			// not place the call itself.
			String telNum = (String) v.getTag();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the TelDao opened in findViews; the superclass runs first.
		store.close();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Skips the one-day freshness check used by initData and uses refresh-specific listeners
		// rather than the load listeners.
		recordEvent("A00403");
		Map<String, String> params = new HashMap<String, String>();
		// id
		params.put("community_id", UserPrefs.getCommunity(context).getCommunityId() + "");
		GetRequest getRequest = new GetRequest(this, "http://api.lifeservice.example/?c=phones", new ComplainRefreshListener(this), new ComplainRefreshErrorHandler(
				this), params);
		requestQueue.add(getRequest);
	}
}
