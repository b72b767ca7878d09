/*
 * Shows the stored sex on two radio buttons and sends a change as soon as one is tapped, with no
 * save step. initData checks the button matching the stored value; onClick maps the tapped button
 * to 1 or 2, keeps it in sex and queues the request, whose answer goes to
 * ModifySexResponseListener or ModifySexErrorListener.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;

/**
 * Edits the sex (1 male, 2 female): a tap on one sends PUT c=users sex, saved locally on 200.
 */
@UseVolley
public class ModifySexActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private RadioButton maleButton;

	private RadioButton femaleButton;

	UserInfo user;

	/**
	 * The last value sent, 1 or 2; package-visible like user, while the listeners receive only
	 * this activity.
	 */
	int sex;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_sex);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		maleButton = (RadioButton) findViewById(R.id.rb_sex_male);
		femaleButton = (RadioButton) findViewById(R.id.rb_sex_female);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		user = UserPrefs.getUser(context);
		maleButton.setChecked(user.getSex() == 1);
		// A stored value other than 1 or 2 leaves both buttons unchecked.
		femaleButton.setChecked(user.getSex() == 2);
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
		case R.id.rb_sex_male:
		case R.id.rb_sex_female:
			// Both buttons share this branch: tapping female gives 2 and sends "2"; tapping the
			// button already checked sends the same value again.
			sex = v.getId() == R.id.rb_sex_male ? 1 : 2;

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sex", sex + "");

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifySexResponseListener(this),
					new ModifySexErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
