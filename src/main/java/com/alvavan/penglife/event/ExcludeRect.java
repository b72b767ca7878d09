/*
 * Captures a view's on-screen bounds once, at construction, as four float edges in screen pixels.
 */
package com.alvavan.penglife.event;

import android.view.View;

public class ExcludeRect {
	private float top;
	private float bottom;
	private float left;
	private float right;

	public ExcludeRect(View view) {
		// For example, a view at screen (30, 200) sized 100 by 50 gives top 200, bottom 250, left
		// 30 and right 130. A view not yet laid out has size 0, so its edges collapse.
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		top = loc[1];
		bottom = top + view.getHeight();
		left = loc[0];
		right = left + view.getWidth();
	}

	public float getBottom() {
		return bottom;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	@Override
	public String toString() {
		return "ExcludePositionEvent [t=" + top + ", b=" + bottom + ", l="
				+ left + ", r=" + right + "]";
	}

}
