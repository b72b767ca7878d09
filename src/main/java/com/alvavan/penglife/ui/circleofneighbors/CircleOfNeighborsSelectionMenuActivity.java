/*
 * Full-screen tag picker that shows the tags from PostTags.loadTagsWithAll in a grid and shuffles
 * the twelve circle icons once per screen. A tapped tag finishes the screen with its id in the
 * tag_id extra and RESULT_OK. The close button and the back key finish with -1 and
 * RESULT_CANCELED.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvavan.penglife.R;
import com.alvavan.penglife.posts.TagItem;
import com.alvavan.penglife.ui.BaseActivity;
import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.PostTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ClassName: CircleOfNeighborsSelectionMenuActivity
 * Description: 邻里界面的标签选择界面
 */
public class CircleOfNeighborsSelectionMenuActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {

	// 关闭按钮
	private ImageView closeButton;

	LayoutInflater inflater;

	private GridView gridView;
	private RelativeLayout rootLayout;

	int itemWidth;

	List<TagItem> tags = null;

	/**
	 * Filled once in setupContentView, with the 12 icons in random order.
	 */
	List<Integer> shuffledIcons = new ArrayList<Integer>();

	int[] circleIcons = {
		R.drawable.circle_image1, R.drawable.circle_image2,
			R.drawable.circle_image3, R.drawable.circle_image4,
			R.drawable.circle_image5, R.drawable.circle_image6,
			R.drawable.circle_image7, R.drawable.circle_image8,
			R.drawable.circle_image9, R.drawable.circle_image10,
			R.drawable.circle_image11, R.drawable.circle_image12 };

	/**
	 * Reuses the launching intent for the result: -1 marks a cancel and any other id a pick.
	 */
	private void finishWithTag(int tag_id) {
		Intent intent = getIntent();
		intent.putExtra("tag_id", tag_id);
		if (tag_id == -1) {
			setResult(Activity.RESULT_CANCELED, intent);
		} else {
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 产生动态图标的随机数组
	 */
	private void shuffleIcons() {
		// Appends to shuffledIcons, so it must run only once, as setupContentView does, or each
		// icon would appear twice.
		for (int i = 0; i < circleIcons.length; i++) {
			shuffledIcons.add(circleIcons[i]);
		}
		Collections.shuffle(shuffledIcons);
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_circle_of_neighbors_selection_menu);
		shuffleIcons();
	}

	@Override
	protected void findViews() {
		tags = PostTags.loadTagsWithAll(context);

		inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		gridView = (GridView) findViewById(R.id.gv_selection);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_selection_root);
		closeButton = (ImageView) findViewById(R.id.iv_selection_close);

		// 逆向推算实际的itemWidth
		itemWidth = (getScreenWidth()
				- AppUtils.dpToPx(context, 40.0F)) / 3;

	}

	@Override
	protected void setListeners() {

		gridView.setAdapter(new SelectionMenuAdapter(this));
		closeButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);

	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on key down and turned into a cancel with tag -1. Every other key takes
		// the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishWithTag(-1);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected Context getContext() {
		return this;
	}

	@Override
	public void onClick(View view) {
		// Only the close button has this listener, so any click here cancels.
		recordEvent("A00206");
		finishWithTag(-1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		recordEvent("A00205");
		// The grid position indexes tags directly, so the adapter must list the tags in the same
		// order. The caller looks the id up in its own copy from the same loader.
		finishWithTag(tags.get(position).getId());

	}
}
