/*
 * A feedback form with a text field, a clear button and a commit button in the title bar. Commit
 * rejects empty or whitespace-only input. Otherwise it posts the trimmed text with the user's
 * community id and a fixed type value. Focus and text-change listeners are attached to the field,
 * and FeedbackResponseListener and FeedbackErrorListener handle the reply.
 */
package com.alvavan.penglife.ui.slidingmenu.setting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.network.PostRequest;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.UserPrefs;

import java.util.HashMap;

@UseVolley
public class SuggestionFeedbackActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private LinearLayout commitLayout;

	/**
	 * Package-private, so listener classes in this package that receive the activity can reach it.
	 */
	ImageView clearInputButton;

	/**
	 * Package-private for the same reason; it holds the text that is sent.
	 */
	EditText suggestionInput;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_suggestion_feedback);
	}

	@Override
	protected void findViews() {
		commitLayout = (LinearLayout) findViewById(R.id.ll_page_title_commit);
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_page_title_back);

		suggestionInput = (EditText) findViewById(R.id.et_suggestion);
		clearInputButton = (ImageView) findViewById(R.id.iv_delete_all_inputcontent);
	}

	@Override
	protected void setListeners() {
		commitLayout.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);

		clearInputButton.setOnClickListener(this);

		// The focus and text listeners each get this activity, giving them access to the input
		// field and the clear button.
		suggestionInput.setOnFocusChangeListener(new FeedbackFocusListener(this));

		suggestionInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	protected void initData() {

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
		case R.id.iv_delete_all_inputcontent:
			suggestionInput.setText("");
			break;
		case R.id.ll_page_title_commit:
			// trim never returns null, so the length test decides: input of only spaces trims to
			// length 0 and is rejected.
			if (null != suggestionInput.getText().toString().trim()
					&& suggestionInput.getText().toString().trim().length() != 0) {
				submitSuggestion();
			} else {
				showToast("内容不能为空!");
			}
			break;

		default:
			break;
		}
	}

	private void submitSuggestion() {

		String url = "http://api.service.example/?c=suggestions";

		HashMap<String, String> params = new HashMap<String, String>();
		// The community id is turned into a string by appending it to an empty string.
		params.put("community_id", UserPrefs.getCommunityId(this.context) + "");
		params.put("type", "7");
		// Trimmed again here, so the sent text matches what passed the empty check.
		params.put("content", suggestionInput.getText().toString().trim());

		PostRequest stringRequest = new PostRequest(this, url,
				new FeedbackResponseListener(this),
				new FeedbackErrorListener(this), params);

		// Loading is shown before the request is queued, and the feedback listeners receive the
		// reply.
		showLoading("提交中");
		requestQueue.add(stringRequest);
	}
}
