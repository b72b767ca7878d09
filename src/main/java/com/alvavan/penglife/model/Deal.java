/*
 * A group-buy deal: title, current and original price, image and link.
 */
package com.alvavan.penglife.model;

/**
 * Group-buy deal.
 */
public class Deal {
	private String title;
	/**
	 * Both prices are strings, so they show exactly as sent and must be parsed before any
	 * comparison or sum.
	 */
	private String currentPrice;
	private String price;
	private String img;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
