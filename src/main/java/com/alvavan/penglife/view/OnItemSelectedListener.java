/*
 * Callback that receives the tapped row index and the payload given when the listener was set.
 */
package com.alvavan.penglife.view;

public interface OnItemSelectedListener {
	public void onItemSelected(int index, int payload);
}
