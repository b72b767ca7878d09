/*
 * Dialog offering three head icon sources. Each of its three buttons reports a type code (0
 * camera, 1 disk, 2 cancel) to the registered HeadIconSelectListener and then dismisses the
 * dialog. The constructor inflates the content and wires the buttons, but only showAtBottom
 * attaches that content to the dialog. It does so with the given width, wrap-content height,
 * bottom gravity, the SelectPicDialogAnim animation and cancel on outside touch.
 */
package com.alvavan.penglife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvavan.penglife.R;

/**
 * @describe 头像选择dialog
 */
public class HeadIconDialog extends Dialog {
	private View contentView;

	HeadIconSelectListener listener;

	public HeadIconDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}

	public HeadIconDialog(Context context, int theme) {
		super(context, theme);
		contentView = View.inflate(context,
				R.layout.personal_infomation_edit_headicon, null);
		((Button) contentView.findViewById(R.id.btn_from_camera))
				.setOnClickListener(new CameraClickListener(this));
		((Button) contentView.findViewById(R.id.btn_from_disk))
				.setOnClickListener(new DiskClickListener(this));
		((Button) contentView.findViewById(R.id.btn_cannel))
				.setOnClickListener(new CancelClickListener(this));
	}

	public HeadIconDialog showAtBottom(int width) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(contentView, params);
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		getWindow().getAttributes().windowAnimations = R.style.SelectPicDialogAnim;
		setCanceledOnTouchOutside(true);
		return this;
	}

	public HeadIconDialog setSelectListener(HeadIconSelectListener l) {
		// A null argument leaves any earlier listener in place.
		if (l != null) {
			listener = l;
		}
		return this;
	}
}
