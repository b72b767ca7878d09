/*
 * Binds the qq field to ModifyInfoActivity, which shows getQq's value and sends the trimmed edit
 * under the key "qq"; this class provides the three listeners.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;

/**
 * Edits the QQ number: PUT c=users with the one field qq, saved locally on 200.
 */
@UseVolley
public class ModifyQQActivity extends ModifyInfoActivity {

	EditText qqInput;

	public ModifyQQActivity() {
		super(R.string.modify_qq_title, "qq");
	}

	@Override
	protected void findViews() {
		super.findViews();
		// Aliases input, which exists only once super.findViews has run.
		qqInput = input;
	}

	@Override
	String currentValue(UserInfo user) {
		return user.getQq();
	}

	@Override
	View.OnFocusChangeListener focusListener() {
		return new ModifyQQFocusListener(this);
	}

	/**
	 * Receives the trimmed text that went into the request.
	 */
	@Override
	Response.Listener<String> responseListener(String value) {
		return new ModifyQQResponseListener(this, value);
	}

	@Override
	Response.ErrorListener errorListener() {
		return new ModifyQQErrorListener(this);
	}
}
