package com.alvavan.penglife.view;

/**
 * checked changed event listener
 * 
 *
 */
public interface OnCheckedChangedListener {
	/**
	 * the callback for check changed
	 * 
	 * @param isChecked
	 *            new checked state
	 */
	void onCheckedChanged(boolean isChecked);
}
