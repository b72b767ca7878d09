/*
 * Shares one screen among editors of single text fields of the user. A subclass passes a title and
 * the parameter key to the constructor and supplies the stored value and three listeners through
 * the abstract methods. findViews binds the views, setListeners attaches the clicks and the
 * subclass's focus listener, initData fills the input from UserPrefs, and the save button sends
 * the trimmed text under fieldKey with the subclass's listeners.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;

/**
 * The editor of one text field of the user: PUT c=users with that one field, saved locally on 200
 * by the subclass's response listener.
 */
abstract class ModifyInfoActivity extends BaseActivity {

	private final int titleId;

	/**
	 * The parameter name the server receives, such as "email" or "name".
	 */
	private final String fieldKey;

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	/**
	 * Package-visible so subclasses can alias it after findViews has set it.
	 */
	EditText input;

	View clearButton;

	ModifyInfoActivity(int titleId, String fieldKey) {
		this.titleId = titleId;
		this.fieldKey = fieldKey;
	}

	/**
	 * Reads this editor's field from the stored user; initData puts the result in the input.
	 */
	abstract String currentValue(UserInfo user);

	/**
	 * Called once, in setListeners, after findViews has set input.
	 */
	abstract View.OnFocusChangeListener focusListener();

	/**
	 * Called on each save with the value being sent, so a listener holds what went to the server
	 * even if the text changes while waiting.
	 */
	abstract Response.Listener<String> responseListener(String value);

	abstract Response.ErrorListener errorListener();

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_info);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		((TextView) findViewById(R.id.tv_page_title)).setText(titleId);

		input = (EditText) findViewById(R.id.et_modify_info);
		clearButton = findViewById(R.id.iv_modify_info_clear);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		input.setOnFocusChangeListener(focusListener());
	}

	@Override
	protected void initData() {
		input.setText(currentValue(UserPrefs.getUser(context)));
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
			// Only empties the text; nothing is sent until save.
			input.setText("");
			break;
		case R.id.ll_page_title_save:
			// Surrounding spaces are dropped; an all-space entry is sent as an empty string, not
			// refused.
			String value = input.getText().toString().trim();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put(fieldKey, value);

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					responseListener(value), errorListener(), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
