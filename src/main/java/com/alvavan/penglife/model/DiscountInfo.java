/*
 * Describes one discount option as a plain bean: an int type, a display name, a float amount,
 * remark text, a month count and an int id. It has no logic beyond getters and setters.
 */
package com.alvavan.penglife.model;

public class DiscountInfo {
	/** 优惠类型 **/
	private int discountType;

	/** 优惠名称 **/
	private String showName;

	/** 优惠金额 **/
	private float discountNum;

	/** 优惠描述 **/
	private String discountRemarks;

	/** 包月月份 **/
	private int months;

	/** 优惠券id **/
	private int wayId;

	public float getDiscountNum() {
		return discountNum;
	}

	public String getDiscountRemarks() {
		return discountRemarks;
	}

	public int getDiscountType() {
		return discountType;
	}

	/**
	 * months and wayId stay 0 and the strings stay null when they are never set.
	 */
	public int getMonths() {
		return months;
	}

	public String getShowName() {
		return showName;
	}

	public int getWayId() {
		return wayId;
	}

	public void setDiscountNum(float discountNum) {
		this.discountNum = discountNum;
	}

	public void setDiscountRemarks(String discountRemarks) {
		this.discountRemarks = discountRemarks;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setWayId(int wayId) {
		this.wayId = wayId;
	}

}
