/*
 * A plain bean. The empty constructor and the setters let JSON fill it. The two-argument
 * constructor leaves type at 0.
 */
package com.alvavan.penglife.model;

/**
 * Banner of a promotion: image src, link href and link type.
 */
public class BannerItem {
	private String src;
	private String href;
	private int type;

	public BannerItem() {
	}

	public BannerItem(String src, String href) {
		this.src = src;
		this.href = href;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
