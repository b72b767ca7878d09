/*
 * Callback interface for scroll position changes of a MyScrollView.
 */
package com.alvavan.penglife.view;

public interface ScrollChangedListener {
	public void onScrollChanged(MyScrollView scrollView, int l, int t,
			int oldl, int oldt);
}
