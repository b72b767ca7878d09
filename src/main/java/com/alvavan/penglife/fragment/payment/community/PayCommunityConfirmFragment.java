/*
 * Shows the created order's details and starts payment for it. On commit, requestPayParams asks
 * the server for payment parameters using the chosen payType. PayOrderListener then calls
 * requestAlipayPay for type 1 or payByUnionPay for type 2. The Alipay path builds an order string
 * with OrderSigner and runs AlipayTask on a new thread, whose result returns through handler to
 * PayResultHandler. The order comes from the shared activity.order, which OrderCreatedListener
 * sets, and initViews sets activity.payStep to 1.
 */
package com.alvavan.penglife.fragment.payment.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentCommunityActivity;
import com.alvavan.penglife.util.OrderSigner;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

public class PayCommunityConfirmFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Starts at 0 until a method is selected; selectPayType sets 1 for Alipay, and
	 * PayOrderListener branches on 1 and 2.
	 */
	int payType = 0;

	PaymentCommunityActivity activity;
	private LinearLayout backLayout;
	private LinearLayout alipayLayout;

	private TextView orderNumberView;
	private TextView holderNameView;
	private TextView addressView;
	private TextView monthView;
	private TextView moneyView;
	private TextView privilegeView;
	private ImageView alipayIcon;

	private Button commitButton;

	/**
	 * Created along with the fragment, so it is bound to the Looper of the thread that constructs
	 * the fragment; AlipayTask posts to it from its worker thread.
	 */
	Handler handler = new PayResultHandler(this);

	/**
	 * Resets the Alipay icon to unselected first, so an id other than the Alipay row clears the
	 * icon while payType keeps its last value.
	 */
	private void selectPayType(int resId) {
		alipayIcon.setImageResource(R.drawable.payment_selectitem_normal);
		switch (resId) {
		case R.id.ll_payment_use_alipay:
			alipayIcon.setImageResource(R.drawable.payment_selectitem_selected);
			payType = 1;
			break;
		}
	}

	final void payByUnionPay(String tn) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "");
	}

	/**
	 * Sends payType as a decimal string, for example "1" for Alipay, with a fixed orderBranch of
	 * 1; PayOrderListener or PayOrderErrorListener hides the loading indicator.
	 */
	private void requestPayParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payType", "" + payType);
		params.put("orderBranch", "1");
		if (payType == 2) {
			// UnionPay needs the existing order number
			params.put("orderSn", activity.order.getOrderSn());
		}
		GetRequest request = new GetRequest(context, "http://api.service.example/?c=ApiFetchings",
				new PayOrderListener(this),
				new PayOrderErrorListener(this), params);
		showLoading("获取信息中,请稍候...");
		requestQueue.add(request);
	}

	/**
	 * Joins the floor and the month name with no separator; passed as the title argument when the
	 * Alipay order string is built.
	 */
	private String getOrderTitle() {
		return activity.order.getBuildFloor() + activity.order.getMonthShowName();
	}
	
	/**
	 * Does nothing when no order has been set, so the layout's own texts stay in place.
	 */
	private void fillOrderInfo() {
		if (activity.order!=null) {
			orderNumberView.setText(activity.order.getOrderSn());
			holderNameView.setText(activity.order.getHouseHolder());
			addressView.setText(activity.order.getBuildFloor());
			monthView.setText(activity.order.getMonthShowName());
			moneyView.setText(""+activity.order.getPayPrice());
			privilegeView.setText(activity.order.getDiscountRemarks());
		}
	}
	
	@Override
	public void initData() {
		// Alipay is preselected on start, so payType is 1 unless a later click changes it.
		selectPayType(alipayLayout.getId());
		fillOrderInfo();
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		// Narrows BaseFragment's activity to the payment activity, which holds order, payStep and
		// both fragments.
		activity = (PaymentCommunityActivity) super.activity;
		activity.payStep = 1;

		backLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
		alipayLayout = (LinearLayout) rootView.findViewById(R.id.ll_payment_use_alipay);
		orderNumberView = (TextView)rootView.findViewById(R.id.tv_payment_order_number);
		holderNameView = (TextView)rootView.findViewById(R.id.tv_payment_community_holder_name);
		addressView = (TextView)rootView.findViewById(R.id.tv_payment_address);
		monthView = (TextView)rootView.findViewById(R.id.tv_payment_month);
		moneyView = (TextView)rootView.findViewById(R.id.tv_payment_money);
		privilegeView = (TextView)rootView.findViewById(R.id.tv_payment_privilege);
		alipayIcon = (ImageView) rootView.findViewById(R.id.iv_payway_alipay);
		commitButton = (Button) rootView.findViewById(R.id.btn_commit);
	}

	/**
	 * Called by PayOrderListener once the server returns a non-empty callback URL; reads the price
	 * and order number from activity.order, so that order must be set.
	 */
	public void requestAlipayPay(String notifyUrl) {

		// 订单
		String orderInfo = OrderSigner.buildOrderInfo("",
				getOrderTitle(), "" + activity.order.getPayPrice(),
				activity.order.getOrderSn(), notifyUrl);

		AlipayTask task = new AlipayTask(this, orderInfo);
		// AlipayTask posts its result to handler when pay returns.
		new Thread(task).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_page_title_back:
			activity.goBack();
			break;
		case R.id.btn_commit:
			requestPayParams();
			break;
		default:
			// Any other clicked view, including the Alipay row, is passed to selectPayType.
			selectPayType(view.getId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_elife_pay_community_confirm_order, container,
				false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
