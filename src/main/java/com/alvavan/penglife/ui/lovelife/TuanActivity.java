/*
 * Hosts the group-buy web page and bridges it to native payment. The page asks to pay through a
 * pay: URL that TuanWebViewClient catches. requestPayInfo then fetches the pay parameters, and
 * PayOrderListener starts either Alipay on a worker thread or UnionPay. Each result appears in a
 * dialog whose button calls notifyPayResult, which runs the page's JavaScript callback. Once a
 * page has finished loading, the back key is handed to the page's own script.
 */
package com.alvavan.penglife.ui.lovelife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.PaymentOrder;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.OrderSigner;
import com.alvavan.penglife.util.UserPrefs;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

@UseVolley
public class TuanActivity extends BaseActivity {

	WebView webView;
	/**
	 * Set by TuanWebViewClient, false when a load starts and true when it finishes; onKeyDown
	 * reads it.
	 */
	boolean pageLoaded = false;

	//支付结果处理,支付宝
	Handler handler = new PayResultHandler(this);

	void requestPayInfo(PaymentOrder order) {
		int type = order.getPaymentBy();
		HashMap<String, String> params = new HashMap<String, String>();
		// Example: an order with paymentBy 2 sends payType "2", orderBranch "2" and its orderSn;
		// for type 1 the order number is not sent.
		params.put("payType", "" + type);
		params.put("orderBranch", "2");
		// union pay
		if (type == 2) {
			params.put("orderSn", order.getOrderSn());
		}
		GetRequest request = new GetRequest(context, "http://api.shop.example/?c=ApiFetchings",
				new PayOrderListener(this, type, order), new PayOrderErrorListener(this), params);
		// The loading view is shown before queuing, and both PayOrderListener and
		// PayOrderErrorListener hide it.
		showLoading("获取信息中,请稍候...");
		requestQueue.add(request);
	}

	final void payByUnionPay(String tn) {
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, "");
	}

	final void notifyPayResult(String result) {
		// Posting queues the script call on the WebView's thread behind any pending work.
		webView.post(new PayCompleteRunnable(this, result));
	}

	private void goBackInPage() {
		webView.post(new TuanGobackRunnable(this));
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_tuangou);
	}

	public void startAlipay(PaymentOrder order, String callbackUrl) {
		// Builds the order info from the subject, body, price as a string, order number and the
		// callback URL returned by the server.
		String orderInfo = OrderSigner.buildOrderInfo(order.getSubject(), order.getOrderBody(),
				"" + order.getPayPrice(), order.getOrderSn(), callbackUrl);

		final String payInfo = orderInfo;

		// PayTask must not run on the UI thread
		Runnable payRunnable = new AlipayRunnable(this, payInfo);
		Thread pay = new Thread(payRunnable);
		pay.start();
	}

	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.wv_tuan);
	}

	@Override
	protected void setListeners() {
		// JavaScript is needed for the page's scripts and for the javascript: URLs run by
		// PayCompleteRunnable and TuanGobackRunnable.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TuanWebViewClient(this));
		webView.setWebChromeClient(new TuanWebChromeClient(this));
		webView.setDownloadListener(new TuanDownloadListener(this));
	}

	@Override
	protected void initData() {
		String url = getIntent().getStringExtra("url");
		// Both branches append the user token and a source tag. A passed URL is used as is, so it
		// must already contain a query for the appended "&" to join correctly.
		if (TextUtils.isEmpty(url)) {
			webView.loadUrl("http://tuan.shop.example/wap.php?&_token_=" + UserPrefs.getToken(context)
					+ "&_from_=mylife_mobile_android");
		} else {
			webView.loadUrl(url + "&_token_=" + UserPrefs.getToken(context)
					+ "&_from_=mylife_mobile_android");
		}
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent returns early, and no dialog appears.
		if (data == null) {
			return;
		}

		// union pay result
		String str = "";
		// The UnionPay result is compared case-insensitively with success, fail and cancel; the
		// raw value goes to the dialog listener.
		String res = data.getExtras().getString("pay_result");
		if (res.equalsIgnoreCase("success")) {
			str = "";
		} else if (res.equalsIgnoreCase("fail")) {
			str = "";
		} else if (res.equalsIgnoreCase("cancel")) {
			str = "";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("");
		builder.setMessage(str);
		builder.setInverseBackgroundForced(true);
		builder.setCancelable(false);
		builder.setNegativeButton("", new UnionPayResultDialogListener(this, res));
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// once the page has loaded, the page itself handles going back
			if (pageLoaded) {
				goBackInPage();
			} else {
				// Before the page has loaded, and for every other key, the activity's default
				// handling applies.
				returnVal = super.onKeyDown(keyCode, event);
			}
		} else {
			returnVal = super.onKeyDown(keyCode, event);
		}

		return returnVal;
	}
}
