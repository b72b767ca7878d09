/*
 * A dialog centred in its window that shows the custom_progress_dialog layout and can't be closed
 * by touching outside. setMessage shows the text, or hides the message line entirely with GONE,
 * freeing its space, when the text is null or empty. It returns the dialog so calls can be
 * chained.
 */
package com.alvavan.penglife.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alvavan.penglife.R;

public class ProgressMessageDialog extends Dialog {
	private TextView messageView = null;
	private Context context = null;

	public ProgressMessageDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}

	public ProgressMessageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.custom_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.tv_msg);
	}

	public ProgressMessageDialog setMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(text);
		} else {
			messageView.setVisibility(View.GONE);
		}
		return this;
	}

}
