/*
 * First authentication screen, where the user picks a community and a house number that are kept
 * on the host OwnerAuthenticationActivity. Picking is done in SelectCityActivity or
 * SelectHouseNumberActivity. The choice comes back through the static HouseInfoHolder fields,
 * which onResume copies onto the activity and shows. The next button checks that both are chosen
 * and then sends a residents query, whose outcome goes to HouseInfoResponseListener or
 * HouseInfoErrorListener, both given this fragment.
 */
package com.alvavan.penglife.fragment.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.GetRequest;
import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;
import com.alvavan.penglife.ui.account.SelectCityActivity;
import com.alvavan.penglife.ui.account.SelectHouseNumberActivity;
import com.zsq.eventbus.BusProvider;

import java.util.HashMap;
import java.util.Map;

public class AuthHouseInfoFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout communityInfoLayout;

	private LinearLayout houseNumberLayout;

	private TextView communityInfoText;

	private TextView houseNumberText;

	private Button nextButton;

	OwnerAuthenticationActivity ownerActivity;

	/**
	 * The community is checked first, so with nothing chosen only the community message appears. A
	 * building without a room counts as no house number.
	 */
	private boolean validateSelection() {
		if (ownerActivity.community == null) {
			showToast("您还未选择小区!");
			return false;
		}
		if (ownerActivity.building == null || ownerActivity.room == null) {
			showToast("您还未选择房号!");
			return false;
		}
		return true;
	}

	/**
	 * With an incomplete selection the label is left as it was, not cleared.
	 */
	private void updateHouseNumberText() {
		if ((ownerActivity.building != null && ownerActivity.room != null)) {
			houseNumberText.setText(ownerActivity.building.getBuildFloor() + ownerActivity.room.getBuildFloor());
		}
	}

	private void updateCommunityText() {
		if (ownerActivity.community != null) {
			communityInfoText.setText(ownerActivity.community.getCity() + ownerActivity.community.getName());
		}
	}

	/**
	 * Reads room and community without null checks, so it must only run after validateSelection
	 * has passed. The room's floor number and the community id go out as query parameters, and the
	 * loading dialog is shown before the request is queued.
	 */
	private void queryResidents() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("buildFloorNo", ownerActivity.room.getBuildFloorNo());
		params.put("community_id", "" + ownerActivity.community.getCommunityId());
		GetRequest residentsReq = new GetRequest(context, "http://api.community.example/?c=residents", new HouseInfoResponseListener(this),
				new HouseInfoErrorListener(this), params);
		showLoading("获取数据中...");
		requestQueue.add(residentsReq);
	}

	@Override
	public void initData() {
		updateCommunityText();
		updateHouseNumberText();
	}

	@Override
	protected void initListeners() {
		communityInfoLayout.setOnClickListener(this);
		houseNumberLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		ownerActivity = (OwnerAuthenticationActivity)activity;
		// Marks this as step 0 on the host activity.
		ownerActivity.step = 0;
		communityInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_community_info);
		houseNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_house_number);
		communityInfoText = (TextView) rootView.findViewById(R.id.tv_selected_community_info);
		houseNumberText = (TextView) rootView.findViewById(R.id.tv_selected_house_number);
		nextButton = (Button) rootView.findViewById(R.id.btn_next_step);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			if (validateSelection()) {
				queryResidents();
			}
			break;
		case R.id.ll_select_community_info:
			Intent intent = new Intent(context, SelectCityActivity.class);
			intent.setAction("auth");
			startActivity(intent);
			break;
		// Without a community the house-number tap falls back to the city picker, because the
		// house-number screen is given the community as a JSON extra.
		case R.id.ll_select_house_number:
			if (ownerActivity.community != null) {
				Intent houseNumberIntent = new Intent(context, SelectHouseNumberActivity.class);
				houseNumberIntent.putExtra("communityInfo", ownerActivity.community.toJsonString());
				startActivity(houseNumberIntent);
			} else {
				Intent cityIntent = new Intent(context, SelectCityActivity.class);
				cityIntent.setAction("auth");
				startActivity(cityIntent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_auth_house_info, container, false);
		BusProvider.getInstance().register(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (HouseInfoHolder.selectedCommunity != null) {
			ownerActivity.community = HouseInfoHolder.selectedCommunity;
			updateCommunityText();
		}
		if (HouseInfoHolder.selectedBuild != null && HouseInfoHolder.selectedRoom != null) {
			ownerActivity.building = HouseInfoHolder.selectedBuild;
			ownerActivity.room = HouseInfoHolder.selectedRoom;
			updateHouseNumberText();
		}
	}

}
