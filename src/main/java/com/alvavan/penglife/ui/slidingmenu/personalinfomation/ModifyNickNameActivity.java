/*
 * Binds the nickname to ModifyInfoActivity, which shows the stored name and sends edits under the
 * key "name"; this class supplies the stored value and the three listeners.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;

/**
 * Edits the nickname: PUT c=users with the one field name, saved locally on 200.
 */
@UseVolley
public class ModifyNickNameActivity extends ModifyInfoActivity {

	EditText nickNameInput;

	public ModifyNickNameActivity() {
		// "name" is the key put in the request, matching UserInfo.getName.
		super(R.string.modify_nickname_title, "name");
	}

	@Override
	protected void findViews() {
		// input is set by super.findViews, so this alias is only valid after that call.
		super.findViews();
		nickNameInput = input;
	}

	@Override
	String currentValue(UserInfo user) {
		return user.getName();
	}

	@Override
	View.OnFocusChangeListener focusListener() {
		return new ModifyNickNameFocusListener(this);
	}

	/**
	 * The value passed in is the trimmed text that the request carries.
	 */
	@Override
	Response.Listener<String> responseListener(String value) {
		return new ModifyNickNameResponseListener(this, value);
	}

	@Override
	Response.ErrorListener errorListener() {
		return new ModifyNickNameErrorListener(this);
	}
}
