/*
 * Community list for the city passed in as the cityId and cityName extras. initData requests that
 * city's communities; CommunityListResponseListener and CommunityErrorListener receive the result,
 * and the list and adapter are package-visible for them. A tap is routed by the intent action:
 * "auth" goes on to house-number selection, "select" and "nearSelect" post a CommunityInfoEvent
 * and close, and any other action, including none, sends a bind request handled by
 * CommunitySelectListener. Back, from the title bar or the key, reopens SelectCityActivity with
 * the same action before finishing.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.event.CommunityInfoEvent;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.zsq.eventbus.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UseVolley
public class SelectCommunityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout backLayout;
	private ListView listView;
	private TextView titleText;
	private String cityId;
	private String cityName;
	CommunityAdapter adapter;
	/**
	 * Starts empty and is replaced by the list listener; click positions index it directly because
	 * the footer is not clickable.
	 */
	List<CommunityInfoForSelect> communities = new ArrayList<CommunityInfoForSelect>();

	/**
	 * 关闭页面，useAnim为true时取消切换动画
	 * 
	 * @param useAnim
	 */
	void exitCommunity(boolean useAnim) {
		// Passing true suppresses the exit animation; false keeps the default transition.
		finish();
		if (useAnim) {
			overridePendingTransition(0,0);
		}
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_select_community);
		// These extras come from SelectCityActivity, or from SelectHouseNumberActivity when it
		// steps back in the auth flow.
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
	}

	@Override
	protected void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		titleText = (TextView) findViewById(R.id.tv_page_title);
		View footerView = View.inflate(context, R.layout.view_select_community_footview, null);
		listView = (ListView) findViewById(R.id.lv_community_select_list);
		listView.addFooterView(footerView, null, false);
		adapter = new CommunityAdapter(this);
	}

	@Override
	protected void setListeners() {
		titleText.setText(cityName);
		backLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", cityId);
		GetRequest request = new GetRequest(this,
				"http://api.sample-service.example/?c=communities",
				new CommunityListResponseListener(this),
				new CommunityErrorListener(this), params);
		showLoading("获取数据中...");
		requestQueue.add(request);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_page_title_back:
			// The city page is started before this one finishes, so back always lands on the city
			// list with the same action.
			Intent backIntent = new Intent(context, SelectCityActivity.class);
			backIntent.setAction(getIntent().getAction());
			startActivity(backIntent);
			exitCommunity(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		String action = getIntent().getAction();
		if (action != null && action.equals("auth")) {
			Intent intent = new Intent(context, SelectHouseNumberActivity.class);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityName", cityName);
			// The community travels as a JSON string that SelectHouseNumberActivity parses back;
			// the action is kept so that page can return here.
			intent.putExtra("communityInfo", communities.get(position).toJsonString());
			intent.setAction(action);
			startActivity(intent);
			exitCommunity(false);
		} else if (action != null && (action.equals("select") || action.equals("nearSelect"))) {
			// These flows only hand the chosen community to a bus subscriber; no server call is
			// made.
			BusProvider.getInstance().post(new CommunityInfoEvent(communities
					.get(position)));
			exitCommunity(false);
		}else {
			recordEvent("A01205");
			Map<String, String> params = new HashMap<String, String>();
			// Concatenating with "" turns the numeric id into the string the params map needs.
			params.put("community_id", "" + communities.get(position).getCommunityId());
			PutRequest request = new PutRequest(this,
					"http://api.sample-service.example/?c=communities",
					new CommunitySelectListener(this, position),
					new CommunitySelectErrorListener(this), params);
			showLoading("操作中...");
			requestQueue.add(request);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Same path as the title-bar back button; true is returned so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent(context, SelectCityActivity.class);
			backIntent.setAction(getIntent().getAction());
			startActivity(backIntent);
			exitCommunity(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
