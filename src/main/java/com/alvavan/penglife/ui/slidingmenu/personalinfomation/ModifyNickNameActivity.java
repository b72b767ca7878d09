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
 * Edits the nickname: PUT c=users with the one field name, saved locally on 200.
 */
@UseVolley
public class ModifyNickNameActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	EditText nickNameInput;

	View clearButton;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_info);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.modify_nickname_title);

		nickNameInput = (EditText) findViewById(R.id.et_modify_info);
		clearButton = findViewById(R.id.iv_modify_info_clear);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		nickNameInput.setOnFocusChangeListener(new ModifyNickNameFocusListener(this));
	}

	@Override
	protected void initData() {
		nickNameInput.setText(UserPrefs.getUser(context).getName());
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
			nickNameInput.setText("");
			break;
		case R.id.ll_page_title_save:
			String nickName = nickNameInput.getText().toString().trim();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", nickName);

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifyNickNameResponseListener(this, nickName),
					new ModifyNickNameErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
