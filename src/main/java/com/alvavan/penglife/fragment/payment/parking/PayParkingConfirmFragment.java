/*
 * Shows the parking order built in the select-car step and takes the user through paying it.
 * initViews binds the views and sets the activity's payStep to 1, and initData selects Alipay and
 * fills the order text from activity.order. Pressing commit requests pay parameters, and
 * PayConfirmResponseListener then calls startAlipay or startUnionPay depending on payType. The
 * Alipay call runs on its own thread through AlipayPayRunnable, and its result comes back through
 * the handler field to PayParkingConfirmHandler, which shows the result dialog.
 */
package com.alvavan.penglife.fragment.payment.parking;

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
import com.alvavan.penglife.ui.lazyhelp.payment.PaymentParkingActivity;
import com.alvavan.penglife.util.OrderSigner;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

public class PayParkingConfirmFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Set in initViews; AlipayPayRunnable and PayResultDialogListener reach the host activity
	 * through this field.
	 */
	PaymentParkingActivity activity;
	
	private LinearLayout backLayout;
	private LinearLayout alipayLayout;
	
	private TextView orderNumberText;
	private TextView carNumberText;
	private TextView addressText;
	private TextView monthText;
	private TextView moneyText;
	private TextView privilegeText;
	private ImageView payWayImage;
	
	private Button commitButton;
	
	// 1 = Alipay, 2 = UnionPay
	int payType = 0;
	
	/**
	 * Created in the field initializer, so messages posted by AlipayPayRunnable from its worker
	 * thread are handled on the looper of the thread that built the fragment.
	 */
	Handler handler = new PayParkingConfirmHandler(PayParkingConfirmFragment.this);
	
	/************************************************************************************************************************
	 * @1 private functional
	 ************************************************************************************************************************/
	private void selectPayWay(int id){
		// The icon is reset first, so an id other than the Alipay row leaves it unselected, and
		// payType keeps its previous value in that case.
		payWayImage.setImageResource(R.drawable.payment_selectitem_normal);
		switch(id){
		case R.id.ll_payment_use_alipay:
			payWayImage.setImageResource(R.drawable.payment_selectitem_selected);
			payType = 1;
			break;
		default:
			break;
		}
	}
	
	final void startUnionPay(String tn){
		// Launches the UnionPay SDK payment for transaction number tn from the host activity;
		// PayConfirmResponseListener calls it once the server returns a non-empty number.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,"");
	}
	
	private void requestPayParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		// payType is sent as decimal text, so 1 becomes "1"; the order number is added only when
		// payType is 2.
		params.put("payType", payType+"");
		params.put("orderBranch", "1");
		if(payType == 2)
			params.put("orderSn", activity.order.getOrderSn());
		GetRequest req = new GetRequest(context, "http://api.service.example/?c=ApiFetchings", new PayConfirmResponseListener(PayParkingConfirmFragment.this), new PayConfirmErrorListener(PayParkingConfirmFragment.this), params);
		// Loading is shown before queuing, and both pay-confirm listeners hide it, whether the
		// request succeeds or fails.
		showLoading("获取信息中,请稍候...");
		requestQueue.add(req);
	}
	
	private String getOrderTitle(){
		// Joins licence, park type and month name; for example, licence A123, type Monthly and
		// month "3 months" give A123Monthly-3 months, used as the Alipay order title.
		return activity.order.getCarLicense()+activity.order.getParkType()+"-"+activity.order.getMonthShowName();
	}
	
	private void fillOrderInfo(){
		// When no order has been stored yet, the text views keep their layout values.
		if(activity.order != null){
			orderNumberText.setText(activity.order.getOrderSn());
			carNumberText.setText(activity.order.getCarLicense());
			addressText.setText(activity.order.getBuildFloor());
			monthText.setText(activity.order.getParkType()+"-"+activity.order.getMonthShowName());
			moneyText.setText(activity.order.getPayPrice()+"");
			privilegeText.setText(activity.order.getDiscountRemarks());
		}
	}
	
	/************************************************************************************************************************
	 * @2 public functional
	 ************************************************************************************************************************/
	public void startAlipay(String callbackUrl){
		// Builds the order string with OrderSigner from the current order's title, price and
		// number plus the server's callback URL, then runs the pay call on a new thread.
		String orderInfo = OrderSigner.buildOrderInfo("", getOrderTitle(), activity.order.getPayPrice()+"", activity.order.getOrderSn(), callbackUrl);
		Runnable payRunnable = new AlipayPayRunnable(PayParkingConfirmFragment.this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/************************************************************************************************************************
	 * @5 life cycle section
	 ************************************************************************************************************************/
	@Override
	public void initData() {
		// Alipay is selected by default, so payType is 1 after initialization.
		selectPayWay(alipayLayout.getId());
		fillOrderInfo();
	}
	
	/************************************************************************************************************************
	 * @6 override section
	 ************************************************************************************************************************/
	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	@Override
	protected void initViews() {
		activity = (PaymentParkingActivity) super.activity;
		// The select-car fragment sets payStep to 0, so this value tells the activity that the
		// confirm step is showing.
		activity.payStep = 1;
		backLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
		alipayLayout = (LinearLayout)rootView.findViewById(R.id.ll_payment_use_alipay);
		orderNumberText = (TextView) rootView.findViewById(R.id.tv_payment_order_number);
		carNumberText = (TextView) rootView.findViewById(R.id.tv_payment_car_number);
		addressText = (TextView) rootView.findViewById(R.id.tv_payment_address);
		monthText = (TextView) rootView.findViewById(R.id.tv_payment_month);
		moneyText = (TextView) rootView.findViewById(R.id.tv_payment_money);
		privilegeText = (TextView) rootView.findViewById(R.id.tv_payment_privilege);
		payWayImage = (ImageView) rootView.findViewById(R.id.iv_payway_alipay);
		commitButton = (Button) rootView.findViewById(R.id.btn_commit);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_page_title_back:
			activity.goBack();
			break;
		case R.id.btn_commit:
			requestPayParams();
			break;
		default:
			// The Alipay row is the only other view registered in initListeners.
			selectPayWay(v.getId());
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_elife_pay_parking_confirm_order, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
}
