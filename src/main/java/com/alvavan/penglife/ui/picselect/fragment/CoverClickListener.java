/*
 * Handles clicks on one preview page's cover button: it keeps that page's position and asks the
 * preview fragment to mark that image as the cover.
 */
package com.alvavan.penglife.ui.picselect.fragment;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
	final int position;
	final PreviewPagerAdapter adapter;

	CoverClickListener(PreviewPagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.fragment.setCover(position);
	}
}
