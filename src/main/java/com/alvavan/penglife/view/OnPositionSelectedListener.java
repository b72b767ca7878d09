package com.alvavan.penglife.view;

/**
 * position selected event listener
 * 
 *
 */
public interface OnPositionSelectedListener {
	/**
	 * callback for position selected
	 * 
	 * @param position
	 *            the position selected
	 */
	void onPositionSelected(int position);
}
