/*
 * Binds the intro field to ModifyInfoActivity: the base class sends the trimmed text under
 * "intro", while this class reads the stored intro and builds the focus, response and error
 * listeners for it.
 */
package com.alvavan.penglife.ui.slidingmenu.personalinfomation;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.model.UserInfo;

/**
 * Edits the personal intro: PUT c=users with the one field intro, saved locally on 200.
 */
@UseVolley
public class ModifyIntroActivity extends ModifyInfoActivity {

	EditText introInput;

	public ModifyIntroActivity() {
		super(R.string.modify_intro_title, "intro");
	}

	@Override
	protected void findViews() {
		// Must run first: input is only set inside super.findViews.
		super.findViews();
		introInput = input;
	}

	@Override
	String currentValue(UserInfo user) {
		return user.getIntro();
	}

	@Override
	View.OnFocusChangeListener focusListener() {
		return new ModifyIntroFocusListener(this);
	}

	/**
	 * Each save gets a new response listener holding the value just sent.
	 */
	@Override
	Response.Listener<String> responseListener(String value) {
		return new ModifyIntroResponseListener(this, value);
	}

	@Override
	Response.ErrorListener errorListener() {
		return new ModifyIntroErrorListener(this);
	}
}
