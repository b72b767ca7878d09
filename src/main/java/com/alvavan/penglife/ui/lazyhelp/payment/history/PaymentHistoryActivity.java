/*
 * Shows the user's payment orders in a list, fetched from the server in a single request. initData
 * calls loadOrders, which queues a GET carrying the limit and page values.
 * PaymentHistoryResponseListener then replaces orders and refreshes the adapter, which reads
 * orders directly. Tapping a row sends that order, as JSON, to PaymentHistoryDetailActivity.
 */
package com.alvavan.penglife.ui.lazyhelp.payment.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.ParkingOrder;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费历史记录
 */
@UseVolley
public class PaymentHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout titleBackLayout;// 返回按钮
	private ListView historyList;
	PaymentHistoryAdapter adapter;
	private String pageSize = "0";
	private String pageNumber = "1";
	/**
	 * Shared with the adapter and the response listener. The listener swaps in a new list object,
	 * so other code must read activity.orders each time rather than keep a reference to it.
	 */
	List<ParkingOrder> orders = new ArrayList<>();

	private void loadOrders() {

		Map<String, String> params = new HashMap<>();
		params.put("limit", pageSize + "");
		params.put("page", pageNumber + "");
		// Both listeners are given this activity so they can update orders, the adapter and the
		// loading indicator.
		GetRequest request = new GetRequest(context, "http://api.lifeservice.example/?c=orders", new PaymentHistoryResponseListener(this), new PaymentHistoryErrorListener(this), params);
		requestQueue.add(request);
		// Both the response listener and the error listener dismiss this indicator.
		showLoading("加载中...");
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_payment_history);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		historyList = (ListView) findViewById(R.id.lv_payment_history);
		adapter = new PaymentHistoryAdapter(this);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(this);

	}

	@Override
	protected void initData() {
		loadOrders();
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

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows match orders one to one, because getCount returns orders.size(). The "orderSn"
		// extra carries the whole order as JSON, not just its serial number.
		startActivity(new Intent(context, PaymentHistoryDetailActivity.class).putExtra("orderSn", orders.get(position).toJsonString()));
	}
}
