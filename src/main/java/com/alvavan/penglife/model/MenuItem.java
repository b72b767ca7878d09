/*
 * Holds a menu entry made of an id and two integer values for its icon and text. The constructor
 * sets all three at once, and setters can replace them later.
 */
package com.alvavan.penglife.model;

public class MenuItem {
	private int iconSrc;

	private int textSrc;

	private int id;

	/**
	 * The arguments come in the order id, iconSrc, textSrc, which differs from the order the
	 * fields are declared in. Swapping them silently compiles because all three are ints.
	 */
	public MenuItem(int id, int iconSrc, int textSrc) {
		this.id = id;
		this.iconSrc = iconSrc;
		this.textSrc = textSrc;
	}

	public int getIconSrc() {
		return iconSrc;
	}

	public int getId() {
		return id;
	}

	public int getTextSrc() {
		return textSrc;
	}

	public void setIconSrc(int iconSrc) {
		this.iconSrc = iconSrc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTextSrc(int textSrc) {
		this.textSrc = textSrc;
	}

}
