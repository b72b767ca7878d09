/*
 * Plugs the email field into ModifyInfoActivity: the base class shows the value and sends edits
 * under the key "email", while this class reads the stored email and supplies its own focus,
 * response and error listeners.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;

/**
 * Edits the email: PUT c=users with the one field email, saved locally on 200.
 */
@UseVolley
public class ModifyEmailActivity extends ModifyInfoActivity {

	EditText emailInput;

	public ModifyEmailActivity() {
		super(R.string.modify_email_title, "email");
	}

	@Override
	protected void findViews() {
		// super.findViews must come first, since it sets input, which emailInput then aliases.
		super.findViews();
		emailInput = input;
	}

	@Override
	String currentValue(UserInfo user) {
		return user.getEmail();
	}

	@Override
	View.OnFocusChangeListener focusListener() {
		return new ModifyEmailFocusListener(this);
	}

	/**
	 * The listener receives the trimmed text that was put in the request.
	 */
	@Override
	Response.Listener<String> responseListener(String value) {
		return new ModifyEmailResponseListener(this, value);
	}

	@Override
	Response.ErrorListener errorListener() {
		return new ModifyEmailErrorListener(this);
	}
}
