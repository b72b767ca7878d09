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
 * Edits the QQ number: PUT c=users with the one field qq, saved locally on 200.
 */
@UseVolley
public class ModifyQQActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	EditText qqInput;

	View clearButton;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_info);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.modify_qq_title);

		qqInput = (EditText) findViewById(R.id.et_modify_info);
		clearButton = findViewById(R.id.iv_modify_info_clear);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		qqInput.setOnFocusChangeListener(new ModifyQQFocusListener(this));
	}

	@Override
	protected void initData() {
		qqInput.setText(UserPrefs.getUser(context).getQq());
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
			qqInput.setText("");
			break;
		case R.id.ll_page_title_save:
			String qq = qqInput.getText().toString().trim();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("qq", qq);

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifyQQResponseListener(this, qq),
					new ModifyQQErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
