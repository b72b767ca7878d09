/*
 * Ends PostsDetailMoreActivity when an animation it listens to finishes. The start and repeat
 * callbacks do nothing.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.view.animation.Animation;

/**
 * Closes the menu screen once its closing animation has run.
 */
class OutAnimationListener implements Animation.AnimationListener {
	final PostsDetailMoreActivity activity;

	OutAnimationListener(PostsDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// finish runs only after the animation ends, so the whole motion plays before the screen
		// closes.
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
