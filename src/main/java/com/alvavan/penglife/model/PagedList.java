package com.alvavan.penglife.model;

/**
 * Paged list response: count of items and whether a next page exists.
 */
public class PagedList {
	private int count;
	/**
	 * next tells whether another page exists; subclasses add the list itself.
	 */
	private boolean next;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}
}
