/*
 * Runs the first step of parking payment. It loads the user's houses, lets the user pick an
 * address, car licence, park position and number of months, and then posts an order. initData
 * requests the list, and SelectCarResponseListener stores the houses and calls buildAddressItems,
 * which selects the first house. Picking a house through onItemSelected resets the other choices,
 * rebuilds the licence and park lists, each of which selects its first entry, and redraws the
 * month rows. Commit checks all four selections before submitOrder, whose reply
 * OrderSubmitResponseListener turns into the order for the confirm fragment.
 */
package com.alvavan.penglife.fragment.payment.parking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.DiscountInfo;
import com.alvavan.penglife.model.HouseInfo;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentParkingActivity;
import com.alvavan.penglife.view.GeneralListDialog;
import com.alvavan.penglife.view.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PayParkingSelectCarFragment extends BaseFragment implements View.OnClickListener, OnItemSelectedListener {

	private LinearLayout backLayout;
	private LinearLayout paymentCountLayout;
	private LinearLayout addressLayout;
	private LinearLayout carNumberLayout;
	private LinearLayout parkPositionLayout;

	private TextView addressText;
	private TextView carNumberText;
	private TextView parkPositionText;

	private Button commitButton;

	PaymentParkingActivity activity;

	/**
	 * Filled by SelectCarResponseListener; indexes line up with addressItems.
	 */
	List<HouseInfo> houses;
	/**
	 * Picker labels: a position chosen in a dialog indexes both the array and the matching list in
	 * selectedHouse, unless the only entry is a placeholder.
	 */
	private String[] addressItems;
	private String[] carLicenseItems;
	private String[] parkPositionItems;
	private HouseInfo selectedHouse;
	/**
	 * Stays empty until a real licence is picked, and commit rejects an empty value.
	 */
	private String carLicense;

	/**
	 * Placeholder labels for a house with no park types or licences; onItemSelected compares
	 * against them so it stores no selection.
	 */
	private String noPositionText = "没有可选位置";
	private String noCarText = "没有可选车牌";

	/**
	 * These are the month options of the selected house; selectedMonthIndex and selectedParkTypeId
	 * use -1 for "not chosen", which commit rejects.
	 */
	private List<DiscountInfo> months = new ArrayList<DiscountInfo>();
	private int selectedMonthIndex = -1;

	private int selectedParkTypeId = -1;

	/*******************************************************
	 * private functional
	 *******************************************************/
	private void showParkPositionPicker() {
		// Flag 2 routes the dialog's choice to the park-position case of onItemSelected; the
		// licence and address pickers use 1 and 0.
		new GeneralListDialog(context).setItems(parkPositionItems).setOnItemSelectedListener(PayParkingSelectCarFragment.this, 2).show();
	}

	private void showCarLicensePicker() {
		new GeneralListDialog(context).setItems(carLicenseItems).setOnItemSelectedListener(PayParkingSelectCarFragment.this, 1).show();
	}

	private void showAddressPicker() {
		new GeneralListDialog(context).setItems(addressItems).setOnItemSelectedListener(PayParkingSelectCarFragment.this, 0).show();
	}

	final void buildAddressItems() {
		// Each label joins community name and building floors with no separator.
		addressItems = new String[houses.size()];
		for (int i = 0; i < houses.size(); i++) {
			addressItems[i] = houses.get(i).getCommunityName() + houses.get(i).getBuildFloors();
		}
		// Selecting house 0 fills the licence, park and month parts as soon as the list arrives.
		onItemSelected(0, 0);
	}

	private void buildCarLicenseItems() {
		// A missing or empty licence list gives a single placeholder entry, so the picker always
		// has at least one item.
		if (selectedHouse.getCarLicenses() == null || selectedHouse.getCarLicenses().size() == 0) {
			carLicenseItems = new String[] { noCarText };
		} else {
			carLicenseItems = selectedHouse.getCarLicenses().toArray(new String[] {});
		}
		// Selecting entry 0 stores the first licence, or leaves carLicense empty when that entry
		// is the placeholder.
		onItemSelected(0, 1);
	}

	private void buildParkPositionItems() {
		// A missing or empty park-type array gives the single placeholder entry, as with licences.
		if (selectedHouse.getParkTypes() == null || selectedHouse.getParkTypes().length == 0) {
			parkPositionItems = new String[] { noPositionText };
		} else {
			parkPositionItems = new String[selectedHouse.getParkTypes().length];
			for (int i = 0; i < selectedHouse.getParkTypes().length; i++) {
				parkPositionItems[i] = selectedHouse.getParkTypes()[i].getName();
			}
		}
		// Entry 0 sets selectedParkTypeId to the first type's id unless it is the placeholder; for
		// example, types with ids 7 and 9 give 7.
		onItemSelected(0, 2);
	}

	private void requestMonths() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", "community");
		params.put("action", "car_months");
		// The reply carries the house list, each house with its own months, licences and park
		// types, and SelectCarResponseListener handles it.
		GetRequest req = new GetRequest(context, "http://api.service.example/?c=certified", new SelectCarResponseListener(PayParkingSelectCarFragment.this), new SelectCarErrorListener(
				PayParkingSelectCarFragment.this), params);
		showLoading("");
		requestQueue.add(req);
	}

	private void refreshMonthList() {
		// Rows are rebuilt from scratch on every call, so the selected icon always follows
		// selectedMonthIndex.
		paymentCountLayout.removeAllViews();
		if (months.size() == 0) {
			paymentCountLayout.setVisibility(View.GONE);
		} else {
			paymentCountLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < months.size(); i++) {
				View v = View.inflate(context, R.layout.view_payment_count_item, null);
				DiscountInfo month = months.get(i);
				((TextView) v.findViewById(R.id.tv_payment_count_item_month)).setText(month.getShowName());
				((TextView) v.findViewById(R.id.tv_payment_count_item_introduction)).setText(month.getDiscountRemarks());
				// Only the first row hides its separator line.
				if (i == 0) {
					v.findViewById(R.id.payment_view_line).setVisibility(View.INVISIBLE);
				} else {
					v.findViewById(R.id.payment_view_line).setVisibility(View.VISIBLE);
				}
				if (i == selectedMonthIndex) {
					((ImageView) v.findViewById(R.id.iv_payment_count_item_select)).setImageResource(R.drawable.payment_selectitem_selected);
				} else {
					((ImageView) v.findViewById(R.id.iv_payment_count_item_select)).setImageResource(R.drawable.payment_selectitem_normal);
				}

				// The row index is kept in the tag, and onClick reads it back into
				// selectedMonthIndex.
				v.setTag(i);
				v.setOnClickListener(PayParkingSelectCarFragment.this);
				paymentCountLayout.addView(v);

			}
			paymentCountLayout.invalidate();
		}
	}

	private void submitOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("community_id", selectedHouse.getCommunityId() + "");
		params.put("build_floors", selectedHouse.getBuildFloorNo());
		params.put("order_type", "2");
		// selectedMonthIndex indexes the months list of the current house; onClick has already
		// rejected -1 before this runs.
		params.put("way_id", months.get(selectedMonthIndex).getWayId() + "");
		params.put("car_license", carLicense);
		params.put("park_type_id", selectedParkTypeId + "");
		PostRequest req = new PostRequest(context, "http://api.service.example/?c=orders", new OrderSubmitResponseListener(PayParkingSelectCarFragment.this), new OrderSubmitErrorListener(
				PayParkingSelectCarFragment.this), params);
		showLoading("");
		requestQueue.add(req);
	}

	/*******************************************************
	 * life cycle section
	 *******************************************************/
	@Override
	public void initData() {
		requestMonths();
	}

	/*******************************************************
	 * listener section
	 *******************************************************/
	@Override
	public void onItemSelected(int position, int flag) {
		switch (flag) {
		case 0: // address
			selectedHouse = houses.get(position);
			// Months belong to the house itself, so changing the house discards the month, licence
			// and park choices before the lists are rebuilt.
			months = Arrays.asList(selectedHouse.getMonths());
			selectedMonthIndex = -1;
			selectedParkTypeId = -1;
			carLicense = "";
			// Rebuilding the licence and park lists selects their first entries, which may set
			// carLicense and selectedParkTypeId again.
			buildCarLicenseItems();
			buildParkPositionItems();
			refreshMonthList();
			addressText.setText(addressItems[position]);
			break;
		case 1: // car number
			String carNumber = carLicenseItems[position];
			// A placeholder or blank label keeps the previous carLicense; position indexes
			// getCarLicenses because the labels were copied from it in order.
			if (carNumber.equals(noCarText) || TextUtils.isEmpty(carNumber)) {
			} else {
				carLicense = selectedHouse.getCarLicenses().get(position);
			}
			carNumberText.setText(carLicenseItems[position]);
			break;
		case 2: // park position
			String parkPosition = parkPositionItems[position];
			if (parkPosition.equals(noPositionText) || TextUtils.isEmpty(parkPosition)) {
			} else {
				// The same position indexes getParkTypes, because parkPositionItems was built from
				// it in order.
				selectedParkTypeId = selectedHouse.getParkTypes()[position].getId();
			}
			parkPositionText.setText(parkPositionItems[position]);
			break;
		default:
			break;
		}
	}

	/*******************************************************
	 * override section
	 *******************************************************/
	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		carNumberLayout.setOnClickListener(this);
		parkPositionLayout.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		activity = (PaymentParkingActivity) super.activity;
		// payStep 0 marks the select step, and onHiddenChanged restores it when this fragment is
		// shown again.
		activity.payStep = 0;
		backLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
		paymentCountLayout = (LinearLayout) rootView.findViewById(R.id.ll_payment_count);
		addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_parking_select_address);
		carNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_parking_select_car_number);
		parkPositionLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_parking_select_park_position);
		addressText = (TextView) rootView.findViewById(R.id.tv_pay_parking_address);
		carNumberText = (TextView) rootView.findViewById(R.id.tv_pay_parking_car_number);
		parkPositionText = (TextView) rootView.findViewById(R.id.tv_pay_parking_park_position);
		commitButton = (Button) rootView.findViewById(R.id.btn_commit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_page_title_back:
			activity.goBack();
			break;
		case R.id.btn_commit:
			// The checks run in the order house, licence, park type, month, and stop at the first
			// missing one with its toast.
			if (selectedHouse == null) {
				this.showToast("您还未选择缴费地址");
				return;
			}
			if (TextUtils.isEmpty(carLicense)) {
				this.showToast("您还未选择车牌号");
				return;
			}
			if (selectedParkTypeId == -1) {
				this.showToast("");
				return;
			}
			if (selectedMonthIndex == -1) {
				this.showToast("");
				return;
			}
			submitOrder();
			break;
		case R.id.ll_pay_parking_select_address:
			showAddressPicker();
			break;
		case R.id.ll_pay_parking_select_car_number:
			showCarLicensePicker();
			break;
		case R.id.ll_pay_parking_select_park_position:
			showParkPositionPicker();
			break;
		case R.id.view_payment_count_item:
			// The tag holds the row index set in refreshMonthList; redrawing moves the selected
			// icon to that row.
			selectedMonthIndex = (Integer) v.getTag();
			refreshMonthList();
			break;
		default:
			// dial the number stored in the view's tag
			String number = (String) v.getTag();
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + number));
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_elife_pay_parking_select_car, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When this fragment becomes visible again after the hide done in
		// OrderSubmitResponseListener, payStep goes back to 0.
		if (!hidden) {
			activity.payStep = 0;
		}
	}

}
