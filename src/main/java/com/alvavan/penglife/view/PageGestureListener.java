/*
 * Gesture callbacks that turn horizontal swipes into page moves on a BasePageView, reading and
 * writing its currentPage, scrolling flag and scrollListener directly. onScroll drags the content
 * by the finger's distance but won't drag before the first page or past the last. onFling then
 * either moves one page or snaps back. Every callback returns false.
 */
package com.alvavan.penglife.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * The gesture listener for the pageView.
 *
 */
class PageGestureListener implements GestureDetector.OnGestureListener {
	final BasePageView pageView;
	
	/**
	 * The constructor
	 * 
	 * @param pageView
	 */
	PageGestureListener(BasePageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		float startX = e1.getX();
		float endX = e2.getX();
		final float threshold = 100.0f;// minimum movement along the x-axis
										// before an event is triggered
		float delta = Math.abs(startX - endX);
		// The flag is set on every fling, including one that only snaps back.
		pageView.scrolling = true;

		// fling right
		if (vX > 0 && pageView.currentPage > 0 && delta > threshold) {
			pageView.scrollToPage(pageView.currentPage - 1);
		}
		// fling left
		else if (vX < 0 && pageView.currentPage < pageView.getChildCount() - 1 && delta > threshold) {
			pageView.scrollToPage(pageView.currentPage + 1);
		}
		// refresh to current page
		else {
			// Reached by flings that move 100 px or less, or that push past either end. For
			// example, a 60 px rightward fling on page 2 snaps back instead of going to page 1.
			pageView.snapToNearestPage();
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The listener is told only when the view is scrolled away from 0,0.
		if (pageView.scrollListener != null && (pageView.getScrollX() != 0 || pageView.getScrollY() != 0)) {
			pageView.scrollListener.onPageScrolled(pageView.getScrollX(), pageView.getScrollY());
		}

		// With a single page, no drag is applied.
		if (pageView.getChildCount() == 1) {
			return false;
		}

		// 第一页
		if (pageView.currentPage == 0) {
			// On the first page, only a drag whose finger ends left of where it started moves the
			// content. The last page mirrors this rule, and middle pages move either way.
			if (e2.getX() < e1.getX()) {
				pageView.scrollBy((int) distanceX, 0);
			}
		}
		// 最后一页
		else if (pageView.currentPage == pageView.getChildCount() - 1) {
			if (e2.getX() > e1.getX()) {
				pageView.scrollBy((int) distanceX, 0);
			}
		}
		// 中间页
		else {
			pageView.scrollBy((int) distanceX, 0);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

}
