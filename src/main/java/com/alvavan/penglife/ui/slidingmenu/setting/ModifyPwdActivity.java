/*
 * A password-change screen with old and new password fields. The confirm button runs a chain of
 * checks in order: both fields must be non-empty, the new one must have at least 6 characters, the
 * old one's MD5 must match the stored hash, and the new hash must differ from it. Only then does
 * it send a PUT request, carrying the stored hash and the new hash, on the inherited request
 * queue. ChangePwdResponseListener and ChangePwdErrorListener handle the reply and dismiss the
 * loading indicator.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;

@UseVolley
public class ModifyPwdActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private EditText oldPwdInput;

	private EditText newPwdInput;

	private Button confirmButton;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_pwd);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

		oldPwdInput = (EditText) findViewById(R.id.et_modify_pwd_oldpwd);
		newPwdInput = (EditText) findViewById(R.id.et_modify_pwd_newpwd);

		confirmButton = (Button) findViewById(R.id.btn_modifypwd_action_confirm);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);

		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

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
		case R.id.btn_modifypwd_action_confirm:

			changePassword();
			break;
		default:
			break;
		}
	}

	private void changePassword() {
		// Both inputs are trimmed, so surrounding spaces are neither checked nor hashed.
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();

		if (TextUtils.isEmpty(oldPwd)) {
			showToast("原密码不能为空");
		} else if (TextUtils.isEmpty(newPwd)) {
			showToast("新密码不能为空");
		} else if (newPwd.length() < 6) {
			showToast("新密码不能少于6位");
		} else {

			// the stored password is already hashed, compare hashes
			String savedPwd = UserPrefs.getUser(context).getPwd();
			String oldPwdCode = AppUtils.md5(oldPwd);

			// A mismatch stops here, before any request is sent.
			if (!savedPwd.equals(oldPwdCode)) {
				showToast("原密码输入错误");
			} else {

				String newPwdCode = AppUtils.md5(newPwd);
				// At this point the old password already matched, so equal hashes mean the new
				// password is the same as the old one.
				if (savedPwd.equals(newPwdCode)) {

					showToast("新密码不能和旧密码相同");

				} else {

					String url = "https://api.service.example/?c=users";

					HashMap<String, String> params = new HashMap<String, String>();

					// Sends the stored hash, which equals the hash of the typed old password
					// because of the check above.
					params.put("old_password", savedPwd);

					params.put("password", newPwdCode);

					// The new hash goes to the listener so that it can update the stored user only
					// after the server succeeds.
					PutRequest stringRequest = new PutRequest(this, url,
							new ChangePwdResponseListener(this, newPwdCode),
							new ChangePwdErrorListener(this), params);

					// Loading is shown before the request is queued; both listeners dismiss it.
					showLoading("操作中...");
					requestQueue.add(stringRequest);
				}
			}
		}
	}
}
