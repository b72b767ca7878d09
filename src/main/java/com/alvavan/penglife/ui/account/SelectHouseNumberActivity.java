/*
 * Host page for choosing a house number inside the community passed as JSON in the communityInfo
 * extra. It shows SelectHouseNumberStepBuildFragment in the content container and keeps public
 * state (step, communityInfo, building, unit) for other code to read and update. Back, from the
 * title bar or the key, looks at step: 0 leaves the page, returning to SelectCommunityActivity
 * with the city extras when the action is "auth"; 1 puts the build-step fragment back; any other
 * value finishes the page.
 */
package com.alvavan.penglife.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.auth.SelectHouseNumberStepBuildFragment;
import com.alvavan.penglife.model.BuildFloor;
import com.alvavan.penglife.model.BuildingFloorInfo;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.ui.BaseActivity;

@UseVolley
public class SelectHouseNumberActivity extends BaseActivity {
	private LinearLayout backLayout;
	private TextView titleText;
	/**
	 * Within this class step is only set to 0, in initData; other values come from code outside
	 * it.
	 */
	public int step = 0;
	public CommunityInfoForSelect communityInfo;
	public BuildFloor building = null;
	public BuildingFloorInfo unit = null;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_select_house_number);
	}

	@Override
	protected void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);
		titleText = (TextView) findViewById(R.id.tv_page_title);
		// The JSON extra is parsed once here into the public field.
		communityInfo = JSONObject.parseObject(getIntent().getStringExtra("communityInfo"), CommunityInfoForSelect.class);
	}

	@Override
	protected void setListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		step = 0;
		// replace, not add, keeps only one step fragment in the container at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.rl_select_house_number_content, 
				new SelectHouseNumberStepBuildFragment()).commit();
	}

	@Override
	protected Context getContext() {
		return this;
	}

	/**
	 * 返回上一步，处于第一步时退出页面
	 */
	public void goBack() {
		switch (step) {
		case 0:
			// Only the "auth" flow reopens the community list, carrying cityId, cityName and the
			// action back so that page reloads the same city.
			if (getIntent().getAction() != null
					&& getIntent().getAction().equals("auth")) {
				Intent intent = new Intent(this, SelectCommunityActivity.class);
				intent.putExtra("cityId", getIntent().getStringExtra("cityId"));
				intent.putExtra("cityName", getIntent().getStringExtra("cityName"));
				intent.setAction(getIntent().getAction());
				startActivity(intent);
			}
			finish();
			break;
		case 1: // 栋
			// Going back from step 1 shows a new build-step fragment; step itself is not changed
			// here.
			getSupportFragmentManager().beginTransaction().replace(R.id.rl_select_house_number_content, 
					new SelectHouseNumberStepBuildFragment()).commit(); 
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void setTitle(int resId) {
		// Writes into the page's own title view rather than the window title.
		titleText.setText(resId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_page_title_back:
			goBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 重写系统返回键的方法，可以返回上一步时返回上一步，否则退出页面
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only the key-down of back is handled and consumed; every other event, including back's
		// key-up, goes to the default dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The same three branches as goBack.
			switch (step) {
			case 0: // 初始状态，可以退出
				if (getIntent().getAction() != null
						&& getIntent().getAction().equals("auth")) {
					Intent intent = new Intent(this, SelectCommunityActivity.class);
					intent.putExtra("cityId", getIntent().getStringExtra("cityId"));
					intent.putExtra("cityName", getIntent().getStringExtra("cityName"));
					intent.setAction(getIntent().getAction());
					startActivity(intent);
				}
				finish();
				break;
			case 1: // 栋
				getSupportFragmentManager().beginTransaction().replace(R.id.rl_select_house_number_content, 
						new SelectHouseNumberStepBuildFragment()).commit(); 
				break;
			default:
				finish();
				break;
			}
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
