/*
 * Lets the user choose a house and a payment period, then creates a property order. initData calls
 * loadMonths; MonthsListener fills houses and calls buildHouseLabels, which preselects the first
 * house. Choosing a house replaces months with that house's periods and clears selectedMonth;
 * tapping a period row stores its index. Commit requires both a house and a period, then
 * submitOrder posts them, and OrderCreatedListener switches to the confirm fragment. payStep on
 * the shared activity is set to 0 here and again whenever this fragment is shown.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.model.DiscountInfo;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentCommunityActivity;
import com.alvavan.penglife.view.GeneralListDialog;
import com.alvavan.penglife.view.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PayCommunitySelectHouseFragment extends BaseFragment implements
		View.OnClickListener, OnItemSelectedListener {

	PaymentCommunityActivity activity;
	private LinearLayout countContainer;
	private LinearLayout backLayout;
	private LinearLayout addressLayout;
	private TextView holderNameView;
	private TextView holderPhoneView;
	private TextView addressView;
	private Button commitButton;

	/**
	 * Periods of the selected house; starts empty and is replaced by a fixed-size Arrays.asList
	 * view each time a house is selected.
	 */
	private List<DiscountInfo> months = new ArrayList<DiscountInfo>();
	/**
	 * Index into months, or -1 when no period is chosen; reset to -1 whenever the house changes.
	 */
	private int selectedMonth = -1;
	private HouseInfo selectedHouse = null;
	/**
	 * Written by MonthsListener; houseLabels is built from it, index for index.
	 */
	List<HouseInfo> houses;
	private String[] houseLabels;

	/**
	 * Needs houseLabels, which is built only after the months response has been handled.
	 */
	private void showHousePicker() {
		GeneralListDialog dialog = new GeneralListDialog(context);
		dialog.setItems(houseLabels)
				.setOnItemSelectedListener(this, 0)
				.show();
	}

	/**
	 * Reached only after onClick has checked selectedHouse and selectedMonth, so
	 * months.get(selectedMonth) gets a real index.
	 */
	private void submitOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("community_id", "" + selectedHouse.getCommunityId());
		params.put("build_floors", selectedHouse.getBuildFloorNo());
		params.put("order_type", "1");
		params.put("way_id", "" + months.get(selectedMonth).getWayId());

		PostRequest request = new PostRequest(context, "http://api.service.example/?c=orders",
				new OrderCreatedListener(this),
				new OrderErrorListener(this), params);
		showLoading("");
		requestQueue.add(request);
	}

	/**
	 * Builds one label per house by plain joining, for example "A" + "3-101" gives "A3-101". Each
	 * label sits at the same index as its house, and onItemSelected relies on that.
	 */
	final void buildHouseLabels() {
		houseLabels = new String[houses.size()];
		for (int i = 0; i < houses.size(); i++) {
			houseLabels[i] = houses.get(i).getCommunityName()
					+ houses.get(i).getBuildFloors();
		}
		// preselect the first house when there is one
		if (houses.size() > 0) {
			// Selecting position 0 sets up the first house just as a tap in the picker would.
			onItemSelected(0, 0);
		}
	}

	private void showHouseInfo() {
		holderNameView.setText(selectedHouse.getHouseHolder());
		holderPhoneView.setText(selectedHouse.getHouseHolderPhone());
	}

	private void loadMonths() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", "community");
		params.put("action", "months");
		GetRequest request = new GetRequest(context, "http://api.service.example/?c=certified",
				new MonthsListener(this),
				new MonthsErrorListener(this), params);
		showLoading("");
		requestQueue.add(request);
	}

	/**
	 * Rebuilds every row from scratch, so it runs after both a house change and a period tap to
	 * redraw the selection marks.
	 */
	private void refreshMonthItems() {
		countContainer.removeAllViews();
		// An empty period list hides the container entirely.
		if (months.size() == 0) {
			countContainer.setVisibility(View.GONE);
		} else {
			countContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < months.size(); i++) {
				DiscountInfo month = months.get(i);
				View v = View.inflate(context,
						R.layout.view_payment_count_item, null);
				TextView monthName = (TextView) v
						.findViewById(R.id.tv_payment_count_item_month);
				monthName.setText(month.getShowName());
				TextView monthDetail = (TextView) v
						.findViewById(R.id.tv_payment_count_item_introduction);
				monthDetail.setText(month.getDiscountRemarks());

				// The first row's line is made invisible and each later row shows its own.
				if (i == 0) {
					v.findViewById(R.id.payment_view_line).setVisibility(
							View.INVISIBLE);
				} else {
					v.findViewById(R.id.payment_view_line).setVisibility(
							View.VISIBLE);
				}
				// When selectedMonth is -1 no row is marked; after tapping the third row
				// selectedMonth is 2, and only that row shows the selected image.
				if (i == selectedMonth) {
					ImageView img = (ImageView) v
							.findViewById(R.id.iv_payment_count_item_select);
					img.setImageResource(R.drawable.payment_selectitem_selected);
				} else {
					ImageView img = (ImageView) v
							.findViewById(R.id.iv_payment_count_item_select);
					img.setImageResource(R.drawable.payment_selectitem_normal);
				}
				// The tag holds the row index, which onClick reads back when a period is chosen.
				v.setTag(i);
				v.setOnClickListener(this);
				countContainer.addView(v);
			}
			countContainer.invalidate();
		}
	}

	@Override
	public void initData() {
		loadMonths();
	}

	@Override
	public void onItemSelected(int position, int which) {
		selectedHouse = houses.get(position);
		addressView.setText(houseLabels[position]);
		// The list is replaced, not merged, so periods from an earlier house do not carry over.
		months = Arrays.asList(selectedHouse.getMonths());
		selectedMonth = -1;
		showHouseInfo();
		refreshMonthItems();
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		activity = (PaymentCommunityActivity) super.activity;
		activity.payStep = 0;

		backLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_page_title_back);
		countContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_payment_count);
		addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_community_select_address);
		holderNameView = (TextView) rootView
				.findViewById(R.id.tv_pay_community_holder_name);
		holderPhoneView = (TextView) rootView
				.findViewById(R.id.tv_pay_community_holder_phone);
		addressView = (TextView) rootView.findViewById(R.id.tv_pay_community_address);
		commitButton = (Button) rootView.findViewById(R.id.btn_commit);

	}

	@Override
	public void onClick(View view) {
		int v = view.getId();
		switch (v) {
		case R.id.ll_page_title_back:
			activity.goBack();
			break;
		case R.id.btn_commit:
			// Both checks run before any request is made, so submitOrder never sees a null house
			// or a -1 index.
			if (selectedHouse == null) {
				showToast("您还未选择缴费地址");
				return;
			}
			if (selectedMonth == -1) {
				showToast("");
				return;
			}
			submitOrder();
			break;
		case R.id.ll_pay_community_select_address:
			showHousePicker();
			break;
		case R.id.view_payment_count_item:
			// Month rows carry their index as an Integer tag, set in refreshMonthItems.
			selectedMonth = (Integer) view.getTag();
			refreshMonthItems();
			break;
		default:
			String number = (String) view.getTag();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + number));
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_elife_pay_community_select_house, container,
				false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The confirm fragment sets payStep to 1, so this sets it back to 0 each time this
		// fragment becomes visible again.
		if (!hidden) {
			activity.payStep = 0;
		}
	}

}
