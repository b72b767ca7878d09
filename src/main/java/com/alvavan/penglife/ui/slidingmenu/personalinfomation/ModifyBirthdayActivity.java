/*
 * Lets the user pick a birthday on a DatePicker and send it to the server. initData loads the
 * stored user and shows its birthday; pressing save turns the picked day into milliseconds, keeps
 * that in birthday and queues the request, whose answer goes to ModifyBirthdayResponseListener or
 * ModifyBirthdayErrorListener. The back layout closes the page.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Edits the birthday (ms of the chosen day's midnight): PUT c=users birthday, saved locally on 200.
 */
@UseVolley
public class ModifyBirthdayActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout saveLayout;

	private DatePicker datePicker;

	/**
	 * Stored user, loaded in initData; package-visible like birthday, while the listeners receive
	 * only this activity.
	 */
	UserInfo user;

	/**
	 * The last value sent, set just before the request is built.
	 */
	long birthday;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_modify_birthday);
	}

	@Override
	protected void findViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		saveLayout = (LinearLayout) findViewById(R.id.ll_page_title_save);
		datePicker = (DatePicker) findViewById(R.id.dp_birthday);
	}

	@Override
	protected void setListeners() {
		titleBackLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		user = UserPrefs.getUser(context);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH and DatePicker months both count from 0, so the month passes through
		// unchanged.
		calendar.setTimeInMillis(user.getBirthday());
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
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
		case R.id.ll_page_title_save:
			Calendar calendar = Calendar.getInstance();
			// clear() zeroes hour, minute, second and millisecond, so the result is the chosen
			// day's midnight in the default time zone; in a UTC zone, 15 May 1990 (month 4) gives
			// 642729600000.
			calendar.clear();
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			birthday = calendar.getTimeInMillis();

			HashMap<String, String> params = new HashMap<String, String>();
			// Sent as the decimal text of that millisecond count.
			params.put("birthday", birthday + "");

			PutRequest request = new PutRequest(this, "http://api.service.example/?c=users",
					new ModifyBirthdayResponseListener(this),
					new ModifyBirthdayErrorListener(this), params);

			showLoading("操作中...");
			requestQueue.add(request);
			break;
		default:
			break;
		}
	}
}
