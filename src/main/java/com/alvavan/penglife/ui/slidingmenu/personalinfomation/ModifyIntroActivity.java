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
 * Edits the personal intro: PUT c=users with the one field intro, saved locally on 200.
 */
@UseVolley
public class ModifyIntroActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	EditText introInput;

	View clearButton;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_info);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.modify_intro_title);

		introInput = (EditText) findViewById(R.id.et_modify_info);
		clearButton = findViewById(R.id.iv_modify_info_clear);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		introInput.setOnFocusChangeListener(new ModifyIntroFocusListener(this));
	}

	@Override
	protected void initData() {
		introInput.setText(UserPrefs.getUser(context).getIntro());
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
			introInput.setText("");
			break;
		case R.id.ll_page_title_save:
			String intro = introInput.getText().toString().trim();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("intro", intro);

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifyIntroResponseListener(this, intro),
					new ModifyIntroErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
