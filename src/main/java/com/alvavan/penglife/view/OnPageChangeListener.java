package com.alvavan.penglife.view;

/**
 * The listener interface for receiving page change events.
 */
public interface OnPageChangeListener {

	/**
	 * Invoked when a page is selected.
	 * 
	 * @param index
	 *            the index of the view.
	 */
	void onPageSelected(int index);

	/**
	 * Invoked when a page is changed.
	 * 
	 * @param index
	 *            the index of the view.
	 */
	void onPageChanged(int index);
}
