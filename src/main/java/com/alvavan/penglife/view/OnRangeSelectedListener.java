package com.alvavan.penglife.view;

/**
 * range selected event listener
 * 
 *
 */
public interface OnRangeSelectedListener {
	/**
	 * callback for range selected
	 * 
	 * @param start
	 *            the start position
	 * @param end
	 *            the end position
	 */
	void onRangeSelected(int start, int end);
}
