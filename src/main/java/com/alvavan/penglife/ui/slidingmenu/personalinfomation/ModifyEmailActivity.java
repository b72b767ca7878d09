package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;

/**
 * Edits the email: PUT c=users with the one field email, saved locally on 200.
 */
@UseVolley
public class ModifyEmailActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	EditText emailInput;

	View clearButton;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_info);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.modify_email_title);

		emailInput = (EditText) findViewById(R.id.et_modify_info);
		clearButton = findViewById(R.id.iv_modify_info_clear);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		emailInput.setOnFocusChangeListener(new ModifyEmailFocusListener(this));
	}

	@Override
	protected void initData() {
		emailInput.setText(UserPrefs.getUser(context).getEmail());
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
		case R.id.iv_modify_info_clear:
			emailInput.setText("");
			break;
		case R.id.ll_page_title_save:
			String email = emailInput.getText().toString().trim();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("email", email);

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifyEmailResponseListener(this, email),
					new ModifyEmailErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
