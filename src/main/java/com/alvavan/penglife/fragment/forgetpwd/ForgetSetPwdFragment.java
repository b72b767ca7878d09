/*
 * Last step: shows the phone number and sends a new password for it, hashed with AppUtils.md5, in
 * a PUT request. ResetPasswordResponseListener gets the raw password to save the user's login on
 * success. Back returns to the code step.
 */
package com.alvavan.penglife.fragment.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.account.ForgetPasswordActivity;

import java.util.HashMap;

public class ForgetSetPwdFragment extends BaseFragment implements
		View.OnClickListener {
	// 完成button
	private Button btn_finish;
	// 返回button
	private LinearLayout btn_back;
	// 手机号码
	private TextView tv_phone_number;
	// 密码输入框
	private EditText et_pwd;
	/**
	 * Package-private so ResetPasswordResponseListener can name the account it saves; taken from
	 * the host in initViews.
	 */
	String phone;
	ForgetPasswordActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_forget_set_pwd, container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		activity = (ForgetPasswordActivity) super.activity;
		phone = activity.phone;
		btn_finish = (Button) rootView.findViewById(R.id.btn_register_setpwd_action_setpwd);
		tv_phone_number = (TextView) rootView.findViewById(R.id.tv_register_setpwd_username);
		et_pwd = (EditText) rootView.findViewById(R.id.et_register_setpwd_pwd);
		btn_back = (LinearLayout) rootView.findViewById(R.id.ll_page_title_back);
	}

	@Override
	protected void initListeners() {
		btn_finish.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		activity.step = 2;
		tv_phone_number.setText(phone);
	}

	private void resetPassword() {
		// Trimmed before the checks, so spaces at either end are dropped from the new password.
		final String password = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空");
			return;
		}
		// Counts characters after trimming: " abc12 " becomes "abc12", five characters, and is
		// refused.
		if (password.length() < 6) {
			showToast("密码不能少于6位");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		// Only the hash is sent; the plain text is passed only to the success listener.
		params.put("password", AppUtils.md5(password));
		
		PutRequest request = new PutRequest(context, 
				"https://api.app.example/?c=passwords", 
				new ResetPasswordResponseListener(this,password), 
				new ResetPasswordErrorListener(this), params);

		showLoading("操作中...");
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_setpwd_action_setpwd:
			resetPassword();
			break;
		case R.id.ll_page_title_back:
			// A new code fragment re-reads the stored send time, so a running countdown carries on
			// where it would be.
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_forget_root, new ForgetCheckSecurityFragment()).commit();
			break;
		}
	}
}
