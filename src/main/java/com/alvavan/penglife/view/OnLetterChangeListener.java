package com.alvavan.penglife.view;

/**
 * Receives the index of the letter touched.
 */
public interface OnLetterChangeListener {
	/**
	 * the callback for letter changed
	 * 
	 * @param index
	 *            the index of the letter
	 */
	void onLetterChanged(int index);
}
