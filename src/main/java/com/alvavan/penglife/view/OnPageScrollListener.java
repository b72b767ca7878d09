package com.alvavan.penglife.view;

/**
 * page view scroll event listener
 * 
 *
 */
public interface OnPageScrollListener {
	/**
	 * callback for the scroll offset
	 * 
	 * @param x
	 *            the horizontal scroll offset
	 * @param y
	 *            the vertical scroll offset
	 */
	void onPageScrolled(int x, int y);
}
