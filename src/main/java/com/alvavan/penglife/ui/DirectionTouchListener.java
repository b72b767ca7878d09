/*
 * Forwards every pager touch event to the activity's gesture detector. It returns false, so the
 * ViewPager still receives and handles the event.
 */
package com.alvavan.penglife.ui;

import android.view.MotionEvent;
import android.view.View;

class DirectionTouchListener implements View.OnTouchListener {
	final DirectionActivity activity;
	
	DirectionTouchListener(DirectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event ) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
