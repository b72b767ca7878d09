/*
 * Last screen of the owner authentication flow. It shows the address and role held in fields on
 * the host OwnerAuthenticationActivity, and closing that activity is the only action of its next
 * button. It registers with the event bus when its view is created and unregisters in onDestroy.
 */
package com.alvavan.penglife.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;
import com.zsq.eventbus.BusProvider;

public class AuthFinishFragment extends BaseFragment implements View.OnClickListener{
	
	private Button nextButton;
	private TextView addressText;
	private TextView roleText;
	
	private OwnerAuthenticationActivity ownerActivity;

	/**
	 * Maps the numeric auth type to a role label. 1 gives the relative string and 2 the owner
	 * string; any other value, including 0, falls back to the tenant string.
	 */
	private int getRoleStringRes(int authType) {
		int resId = R.string.auth_step_resverved_info_tenant;
		switch (authType) {
		case 1:
			resId = R.string.auth_step_resverved_info_relative;
			break;
		case 2:
			resId = R.string.auth_step_resverved_info_owner;
			break;
		}
		return resId;
	}
	
	@Override
	public void initData() {
		// Joins city, community name, building and room with no separator between them, so
		// community, building and room must all be non-null on the host activity by the time this
		// runs.
		addressText.setText(ownerActivity.community.getCity() + ownerActivity.community.getName()
				+ ownerActivity.building.getBuildFloor() + ownerActivity.room.getBuildFloor());
		roleText.setText(getRoleStringRes(ownerActivity.authType));
		
	}

	@Override
	protected void initListeners() {
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		ownerActivity = (OwnerAuthenticationActivity)activity;
		// Step 0 is recorded on the host activity, the same value the house-info screen sets.
		ownerActivity.step = 0;
		nextButton =  (Button) rootView.findViewById(R.id.btn_next_step);
		addressText = (TextView) rootView.findViewById(R.id.tv_authed_address);
		roleText = (TextView) rootView.findViewById(R.id.tv_authed_role);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			ownerActivity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_auth_finish, container, false);
		BusProvider.getInstance().register(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
}
