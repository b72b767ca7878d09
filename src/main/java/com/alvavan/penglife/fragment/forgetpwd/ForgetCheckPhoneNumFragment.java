/*
 * First step of password recovery: takes a phone number, asks the server to send an SMS code, and
 * on a qualifying reply swaps in the code-entry fragment. SendCodeResponseListener and
 * SendCodeErrorListener report back through its package-private fields and goToSecurityCode, and
 * PhoneTextWatcher toggles the clear icon.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.account.ForgetPasswordActivity;
import com.alvavan.penglife.ui.account.LoginActivity;

import java.util.HashMap;

public class ForgetCheckPhoneNumFragment extends BaseFragment implements
		View.OnClickListener {
	// 确定button
	private Button btn_confirm;
	// 返回button
	private LinearLayout btn_back;
	// 手机号码文本框
	private EditText et_phone_number;
	// 清除输入框button
	ImageView iv_delete_all;
	/**
	 * Package-private so the response listener can store the confirmed phone on the host. It is
	 * set in initViews, which must run before initData reads it.
	 */
	ForgetPasswordActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_forget_check_phone_num, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		activity = (ForgetPasswordActivity) super.activity;
		btn_confirm = (Button) rootView
				.findViewById(R.id.btn_register_check_number_action_confirm);
		btn_back = (LinearLayout) rootView
				.findViewById(R.id.ll_page_title_back);
		et_phone_number = (EditText) rootView
				.findViewById(R.id.et_register_check_number_username);
		iv_delete_all = (ImageView) rootView.findViewById(R.id.iv_delete_all_regist_tel);
	}

	@Override
	protected void initListeners() {
		btn_confirm.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		iv_delete_all.setOnClickListener(this);
		et_phone_number.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	public void initData() {
		// Stage index kept on the host activity: 0 here, 1 and 2 in the later fragments.
		activity.step = 0;
		// Refills the number when coming back from the code step, since the send listener kept it
		// on the activity.
		if (!TextUtils.isEmpty(activity.phone)) {
			et_phone_number.setText(activity.phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_check_number_action_confirm:
			requestSmsCode();
			break;
		case R.id.ll_page_title_back:
			context.startActivity(new Intent(context, LoginActivity.class));
			activity.finishPage(true);
			break;
		case R.id.iv_delete_all_regist_tel:
			et_phone_number.setText("");
			break;
		}
	}
	
	private void requestSmsCode() {
		// Trimmed, so spaces alone fail the empty check; nothing beyond non-empty is checked.
		final String phone = et_phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("type", "1");

		// The number goes to the success listener instead of the activity, so activity.phone
		// changes only once the server answers.
		GetRequest request = new GetRequest(context, "https://api.app.example/?c=sms", 
				new SendCodeResponseListener(this,phone),
				new SendCodeErrorListener(this), params);
		
		showLoading("操作中...");
		requestQueue.add(request);
	}

	final void goToSecurityCode() {
		// Allows state loss because this runs from a network callback that may come after the
		// activity saved its state, where a plain commit would throw.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_forget_root, new ForgetCheckSecurityFragment()).commitAllowingStateLoss();
	}
}
