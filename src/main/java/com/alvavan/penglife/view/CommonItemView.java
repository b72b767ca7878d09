/*
 * A RelativeLayout that shows one MenuItem: bind inflates the common_item layout into this view,
 * fills in the item's icon and text, and keeps the item's id and text resource for later lookup.
 * showNewMsg and hideNewMsg toggle a badge image, so bind must run before either is called,
 * because the badge view is only found there.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.MenuItem;

public class CommonItemView extends RelativeLayout {
	private Context context;
	private int textResId;
	private View itemView;
	private int itemId;
	private ImageView newMsgIcon;
	private ImageView icon;

	public CommonItemView(Context context) {
		super(context);
		this.context = context;
	}

	public int getTextResId() {
		return textResId;
	}

	public void bind(MenuItem data) {
		itemId = data.getId();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(R.layout.common_item, null);
		icon = (ImageView) itemView.findViewById(R.id.iv_common_item_icon);
		icon.setImageResource(data.getIconSrc());
		TextView text = (TextView) itemView.findViewById(R.id.tv_common_item_text);
		text.setText(data.getTextSrc());
		textResId = data.getTextSrc();
		newMsgIcon = (ImageView) itemView.findViewById(R.id.iv_common_item_newmsg_icon);
		addView(itemView);
		setGravity(Gravity.CENTER);
	}
	
	public void showNewMsg(){
		newMsgIcon.setVisibility(View.VISIBLE);
	}
	public void hideNewMsg(){
		// INVISIBLE keeps the badge's space in the layout, unlike GONE.
		newMsgIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the MenuItem id stored by bind instead of the View id, and returns 0 before bind
	 * runs.
	 */
	@Override
	public int getId() {
		return itemId;
	}
}
