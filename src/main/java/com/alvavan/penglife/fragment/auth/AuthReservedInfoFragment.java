/*
 * Second authentication screen (step 1). The user chooses a role and fills five boxes that
 * complete the householder phone, which is shown digit by digit. The next button checks the boxes
 * and posts community, role, room and the full phone to the authentications endpoint, with the
 * outcome going to AuthSubmitResponseListener or AuthSubmitErrorListener. bindCommunity, a PUT
 * carrying only the community id, and goToFinish, which swaps in AuthFinishFragment, are
 * package-private and are not called from within this class.
 */
package com.alvavan.penglife.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.fragment.BaseFragment;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.network.PutRequest;
import com.alvavan.penglife.ui.account.OwnerAuthenticationActivity;

import java.util.HashMap;
import java.util.Map;

public class AuthReservedInfoFragment extends BaseFragment implements View.OnClickListener {

	private Button nextButton;

	private RelativeLayout ownerRole;
	private RelativeLayout relativeRole;
	private RelativeLayout tenantRole;

	private TextView phoneDigit1;
	private TextView phoneDigit2;
	private TextView phoneDigit3;
	private TextView phoneDigit4;
	private TextView phoneDigit5;
	private TextView phoneDigit6;
	EditText phoneInput1;
	EditText phoneInput2;
	EditText phoneInput3;
	EditText phoneInput4;
	EditText phoneInput5;
	OwnerAuthenticationActivity ownerActivity;

	/**
	 * Hides all three check marks, then shows the one for the clicked layout and sets authType:
	 * owner 2, relative 1, tenant 0, which are the same numbers AuthFinishFragment turns into
	 * labels. Any other id leaves every mark hidden and authType unchanged.
	 */
	private void updateRoleSelection(int layoutId) {
		ownerRole.findViewById(R.id.iv_role_owner).setVisibility(View.INVISIBLE);
		relativeRole.findViewById(R.id.iv_role_relative).setVisibility(View.INVISIBLE);
		tenantRole.findViewById(R.id.iv_role_tenant).setVisibility(View.INVISIBLE);
		switch (layoutId) {
		case R.id.ll_role_owner:
			ownerActivity.authType = 2;
			ownerRole.findViewById(R.id.iv_role_owner).setVisibility(View.VISIBLE);
			break;
		case R.id.ll_role_relative:
			ownerActivity.authType = 1;
			relativeRole.findViewById(R.id.iv_role_relative).setVisibility(View.VISIBLE);
			break;
		case R.id.ll_role_tenant:
			ownerActivity.authType = 0;
			tenantRole.findViewById(R.id.iv_role_tenant).setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Only a phone of exactly six characters is spread over the six digit views. For example,
	 * "123456" puts "1" in the first view and "6" in the last; any other length leaves the views
	 * untouched.
	 */
	private void showPhoneDigits(String phone) {
		if (phone.length() == 6) {
			phoneDigit1.setText("" + phone.charAt(0));
			phoneDigit2.setText("" + phone.charAt(1));
			phoneDigit3.setText("" + phone.charAt(2));
			phoneDigit4.setText("" + phone.charAt(3));
			phoneDigit5.setText("" + phone.charAt(4));
			phoneDigit6.setText("" + phone.charAt(5));
		}
	}

	/**
	 * The result is the holder phone followed by the trimmed boxes in order. For example, holder
	 * "123456" with boxes 7, 8, 9, 0, 1 gives "12345678901".
	 */
	private String buildPhoneNumber() {
		return new StringBuilder(ownerActivity.householderInfo.getHolderPhone()).append(phoneInput1.getText().toString().trim()).append(phoneInput2.getText().toString().trim())
				.append(phoneInput3.getText().toString().trim()).append(phoneInput4.getText().toString().trim()).append(phoneInput5.getText().toString().trim()).toString();
	}

	/**
	 * Only checks that each box is non-empty after trimming; neither length nor digits are checked
	 * here.
	 */
	private boolean checkPhoneInput() {
		if (phoneInput1.getText().toString().trim().length() == 0
				|| phoneInput2.getText().toString().trim().length() == 0 || phoneInput3.getText().toString().trim().length() == 0
				|| phoneInput4.getText().toString().trim().length() == 0 || phoneInput5.getText().toString().trim().length() == 0) {
			showToast("您还未补全手机号码!");
			return false;
		}
		return true;
	}

	/**
	 * Needs community and room to be set on the host activity, since both are read without null
	 * checks.
	 */
	private void submitAuth() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("community_id", "" + ownerActivity.community.getCommunityId());
		params.put("auth_type", "" + ownerActivity.authType);
		params.put("buildFloorNo", ownerActivity.room.getBuildFloorNo());
		params.put("holderPhone", buildPhoneNumber());

		PostRequest req = new PostRequest(context, "http://api.community.example/?c=authentications", new AuthSubmitResponseListener(this),
				new AuthSubmitErrorListener(this), params);

		showLoading("提交中...");
		requestQueue.add(req);
	}

	final void bindCommunity() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("community_id", "" + ownerActivity.community.getCommunityId());
		PutRequest communityRequest = new PutRequest(context, "http://api.community.example/?c=communities", new CommunityBindResponseListener(this),
				new CommunityBindErrorListener(this), params);
		requestQueue.add(communityRequest);
	}

	final void goToFinish() {
		// Replaces the content container without adding a back-stack entry.
		ownerActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_auth_content, new AuthFinishFragment()).commit();
	}

	@Override
	public void initData() {
		// The owner role is preselected, so authType starts at 2 until the user taps another role.
		updateRoleSelection(R.id.ll_role_owner);
		showPhoneDigits(ownerActivity.householderInfo.getHolderPhone());
	}

	@Override
	protected void initListeners() {
		nextButton.setOnClickListener(this);
		ownerRole.setOnClickListener(this);
		relativeRole.setOnClickListener(this);
		tenantRole.setOnClickListener(this);

		// Each box gets its own watcher class, and each watcher is given this fragment.
		phoneInput1.addTextChangedListener(new PhoneInputWatcher1(this));
		phoneInput2.addTextChangedListener(new PhoneInputWatcher2(this));
		phoneInput3.addTextChangedListener(new PhoneInputWatcher3(this));
		phoneInput4.addTextChangedListener(new PhoneInputWatcher4(this));
		phoneInput5.addTextChangedListener(new PhoneInputWatcher5(this));
	}

	@Override
	protected void initViews() {
		ownerActivity = (OwnerAuthenticationActivity)activity;
		ownerActivity.step = 1;
		nextButton = (Button) rootView.findViewById(R.id.btn_next_step);
		ownerRole = (RelativeLayout) rootView.findViewById(R.id.ll_role_owner);
		relativeRole = (RelativeLayout) rootView.findViewById(R.id.ll_role_relative);
		tenantRole = (RelativeLayout) rootView.findViewById(R.id.ll_role_tenant);

		phoneDigit1 = (TextView) rootView.findViewById(R.id.tv_phone_num1);
		phoneDigit2 = (TextView) rootView.findViewById(R.id.tv_phone_num2);
		phoneDigit3 = (TextView) rootView.findViewById(R.id.tv_phone_num3);
		phoneDigit4 = (TextView) rootView.findViewById(R.id.tv_phone_num4);
		phoneDigit5 = (TextView) rootView.findViewById(R.id.tv_phone_num5);
		phoneDigit6 = (TextView) rootView.findViewById(R.id.tv_phone_num6);

		phoneInput1 = (EditText) rootView.findViewById(R.id.et_phone_num1);
		phoneInput2 = (EditText) rootView.findViewById(R.id.et_phone_num2);
		phoneInput3 = (EditText) rootView.findViewById(R.id.et_phone_num3);
		phoneInput4 = (EditText) rootView.findViewById(R.id.et_phone_num4);
		phoneInput5 = (EditText) rootView.findViewById(R.id.et_phone_num5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			if (checkPhoneInput()) {
				submitAuth();
			}
			break;
		default:
			// Only the three role layouts and the next button are given this listener, so every
			// other click here is a role choice.
			updateRoleSelection(v.getId());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_auth_reserved_info, container, false);
		return rootView;
	}
}
