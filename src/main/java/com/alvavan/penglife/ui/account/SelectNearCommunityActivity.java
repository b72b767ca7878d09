/*
 * Nearby-community picker built on the Baidu location client. initData starts location updates,
 * and the first fix that reaches onReceiveLocation triggers a community request by latitude and
 * longitude. NearCommunityListListener handles that request and fills the package-visible
 * communities list and adapter. A tap either posts the community on the event bus and closes
 * (action "nearSelect") or sends a bind request handled by NearCommunityPostListener. The
 * select-by-city link opens SelectCityActivity with "nearSelect" kept or "near" for any other
 * action, so that page can come back here in the same mode.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.event.CommunityInfoEvent;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.model.GeoPoint;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.Logger;
import com.zsq.eventbus.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就近选择小区页面，封装了百度定位的代码
 */
@UseVolley
public class SelectNearCommunityActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, BDLocationListener {
	private LinearLayout backLayout;
	private TextView selectCityText;
	private TextView addressText;
	/**
	 * Cleared after the first fix so that the periodic updates do not request the list again.
	 */
	private boolean firstLocation = true;
	private LocationClient locationClient;
	ListView listView;
	NearCommunityAdapter adapter;
	List<CommunityInfoForSelect> communities = new ArrayList<CommunityInfoForSelect>();

	/**
	 * 根据经度纬度请求服务器获取附近小区
	 * 
	 * @param point
	 *            经纬度封装的对象
	 */
	private void requestNearCommunities(GeoPoint point) {
		Map<String, String> params = new HashMap<String, String>();
		// Coordinates are sent as decimal strings by concatenating with "".
		params.put("longitude", "" + point.getLongitude());
		params.put("latitude", "" + point.getLatitude());
		GetRequest request = new GetRequest(this,
				"http://api.sample-service.example/?c=communities",
				new NearCommunityListListener(this),
				new NearCommunityListErrorListener(this), params);
		showLoading("获取数据中...");
		requestQueue.add(request);
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_select_near_community);
	}

	@Override
	protected void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		selectCityText = (TextView) findViewById(R.id.tv_select_with_city);
		listView = (ListView) findViewById(R.id.lv_select_near_community_list);
		adapter = new NearCommunityAdapter(this);
		locationClient = new LocationClient(getApplicationContext());
		LinearLayout headerView = (LinearLayout) View.inflate(context, R.layout.view_select_near_community_header, null);
		addressText = (TextView) headerView
				.findViewById(R.id.tv_current_address);
		// The header is not selectable but still takes list position 0, which onItemClick accounts
		// for.
		listView.addHeaderView(headerView, null, false);
	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(this);
		selectCityText.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 配置百度定位参数
		LocationClientOption option = new LocationClientOption();
		// bd09ll coordinates, a fix every 5000 ms until the client is stopped in onDestroy, and
		// the address text that fills the header.
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
	}

	@Override
	protected void initData() {
		showLoading("定位中...");
		addressText.setText("定位中...");
		locationClient.requestLocation();
		locationClient.start();
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_page_title_back:
			finish();
			break;
		case R.id.tv_select_with_city:
			Intent intent = new Intent(this, SelectCityActivity.class);
			// "nearSelect" is passed on and any other action becomes "near", both of which
			// SelectCityActivity.exitCity uses to reopen this page.
			if ("nearSelect".equals(getIntent().getAction()))
				intent.setAction("nearSelect");
			else
				intent.setAction("near");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the periodic location updates when the page is destroyed.
		locationClient.stop();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) {
		// 列表带有一个头部视图
		position--;
		String action = getIntent().getAction();
		// The nearSelect flow hands the community to a bus subscriber without a server call.
		if (action != null && action.equals("nearSelect")) {
			BusProvider.getInstance().post(new CommunityInfoEvent(communities
					.get(position)));
			finish();
		} else {
			recordEvent("A01205");
			Map<String, String> params = new HashMap<String, String>();
			params.put("community_id", "" + communities.get(position).getCommunityId());
			PutRequest request = new PutRequest(this,
					"http://api.sample-service.example/?c=communities",
					new NearCommunityPostListener(this, position),
					new NearCommunityErrorListener(this), params);
			showLoading("操作中...");
			requestQueue.add(request);
		}
	}

	/**
	 * 接收定位结果并打印出来，首次定位成功时请求附近小区
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// The text is only logged; 256 is the starting capacity.
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			// Speed and satellite count are added only for GPS fixes, and the address only for
			// network fixes.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			Logger.log(sb.toString());
			// Fixes after the first are only logged.
			if (firstLocation) {
				firstLocation = false;
				// GeoPoint takes latitude first, then longitude.
				requestNearCommunities(new GeoPoint(location.getLatitude(), location.getLongitude()));
				addressText.setText(location.getAddrStr());
				dismissLoading();
			}
		}
	}
}
