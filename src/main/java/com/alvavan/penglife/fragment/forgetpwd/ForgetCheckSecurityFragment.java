/*
 * Second step: takes the SMS code for the phone chosen in step one, verifies it with the server,
 * and offers a resend limited by a 60-second countdown. The countdown survives leaving and
 * re-entering the page because it is recomputed from the last send time in DbInfoPrefs, which the
 * send and resend listeners update. CountdownHandler then ticks secondsLeft down on this fragment.
 * VerifyCodeResponseListener handles a successful check and moves on to the password step.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.util.DbInfoPrefs;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.account.ForgetPasswordActivity;

import java.util.HashMap;

public class ForgetCheckSecurityFragment extends BaseFragment implements
		View.OnClickListener {
	// 确定button
	private Button btn_confirm;
	/**
	 * Package-private, like secondsLeft and activity, so CountdownHandler and the listeners can
	 * update them.
	 */
	Button getCodeButton;
	// 返回button
	private LinearLayout btn_back;
	// 手机号码
	private String phone;
	// 验证码文本框
	private EditText et_validation_code;
	ForgetPasswordActivity activity;

	int secondsLeft;// 一分钟倒数计时
	private long lastSendTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_forget_check_security_code, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		activity = (ForgetPasswordActivity) super.activity;
		// Copied once; the phone step's listener set it on the activity before switching here.
		phone = activity.phone;
		btn_confirm = (Button) rootView
				.findViewById(R.id.btn_register_security_code_action_check);
		getCodeButton = (Button) rootView
				.findViewById(R.id.btn_register_security_code_get_again);
		et_validation_code = (EditText) rootView
				.findViewById(R.id.et_register_security_code);
		btn_back = (LinearLayout) rootView
				.findViewById(R.id.ll_page_title_back);
	}

	@Override
	protected void initListeners() {
		btn_confirm.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	/**
	 * Uses the same parameters as the first send; on success the resend listener updates the
	 * stored send time and restarts the countdown.
	 */
	private void resendSmsCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("type", "1");

		GetRequest request = new GetRequest(context, "https://api.app.example/?c=sms", 
				new ResendCodeResponseListener(this), 
				new ResendCodeErrorListener(this), params);
		
		showLoading("操作中...");
		requestQueue.add(request);
	}

	/**
	 * 验证验证码有效性
	 */
	private void verifyCode() {
		String code = et_validation_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast("验证码不能为空");
			return;
		}
		// Only the length is checked, so any six characters are sent to the server.
		if (code.length()!=6) {
			showToast("请输入6位短信验证码~");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("code", code);
		
		PostRequest request = new PostRequest(context, 
				"https://api.app.example/?c=sms", 
				new VerifyCodeResponseListener(this),
				new VerifyCodeErrorListener(this), params);
		
		showLoading("验证中...");
		requestQueue.add(request);
	}

	private Handler countdownHandler = new CountdownHandler(this);

	// 根据上次发送时间恢复剩余秒数
	final void restoreCountdown() {
		lastSendTime = DbInfoPrefs.getLastSmsTime(context);
		// Example: a send 12.7 s ago gives 60 - 12 = 48. A send more than 59 s ago gives 1 or
		// less, and no countdown starts.
		secondsLeft = (int)(60 - (System.currentTimeMillis() - lastSendTime) / 1000);
		if (secondsLeft > 1) {
			startCountdown();
		}
	}

	/*
	 * 开始计时，设置按钮显示倒计时
	 */
	private void startCountdown() {
		getCodeButton.setTextColor(Color.BLACK);
		getCodeButton.setBackgroundResource(R.drawable.disable_general_green_corners_bg);
		getCodeButton.setClickable(false);
		// Posted with no delay, so the first tick shows the count at once.
		countdownHandler.sendEmptyMessage(1);
	}

	final void resetGetCodeButton() {
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setText("重新获取验证码");
		// Restores the full minute for the next run, though restoreCountdown recomputes it anyway.
		secondsLeft = 60;
		getCodeButton.setBackgroundResource(R.drawable.general_green_corners_button_selector);
		getCodeButton.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_security_code_action_check:
			verifyCode();
			break;
		case R.id.ll_page_title_back:
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_forget_root, new ForgetCheckPhoneNumFragment()).commit();
			break;
		case R.id.btn_register_security_code_get_again:
			resendSmsCode();
			break;
		}
	}

	@Override
	public void initData() {
		activity.step = 1;
		// Arriving from the phone step just after a send gives about 60, so the countdown starts
		// immediately.
		restoreCountdown();
	}

	// 页面销毁时停止倒计时；再次进入时 restoreCountdown 按上次发送时间接着计
	@Override
	public void onDestroy() {
		super.onDestroy();
		countdownHandler.removeMessages(1);
	}
}
