/*
 * Callback that receives the chosen date string and time slot string together.
 */
package com.alvavan.penglife.view;

public interface OnTimeSelectedListener {
	void onTimeSelected(String date,String time);
}
