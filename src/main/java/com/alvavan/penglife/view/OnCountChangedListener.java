package com.alvavan.penglife.view;

/**
 * Receives the new count.
 */
public interface OnCountChangedListener {
	/**
	 * the callback for count changed
	 * 
	 * @param count
	 *            the new count
	 */
	void onCountChanged(int count);
}
