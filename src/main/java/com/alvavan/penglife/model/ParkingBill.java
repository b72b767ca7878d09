/*
 * Carries the display and billing data of one parking order as a plain bean. It pairs each numeric
 * code, order type and status, with a readable name. It keeps a pay amount and a total amount side
 * by side and has no logic of its own.
 */
package com.alvavan.penglife.model;

/**
 * 停车订单信息
 */
public class ParkingBill {
	/** 订单单号 */
	private String orderSn;

	/** 订单类型ID */
	private int orderType;

	/** 车牌号 */
	private String carLicense;

	/** 车位类型 */
	private String parkType;

	/** 订单金额 */
	private float payPrice;

	/** 楼栋机位 */
	private String buildFloor;

	/** 月份显示名称 */
	private String monthShowName;

	/** 月份 */
	private int months;

	/** 订单类型名称 */
	private String orderTypeName;

	/** 状态名称 */
	private String statusName;

	/** 状态值 */
	private int status;

	/** 优惠信息 */
	private String discountRemarks;
	
	/** 商品总金额 */
	private float totalPrice;

	public String getBuildFloor() {
		return buildFloor;
	}

	public String getCarLicense() {
		return carLicense;
	}

	public String getDiscountRemarks() {
		return discountRemarks;
	}

	public String getMonthShowName() {
		return monthShowName;
	}

	/**
	 * months is an int count and monthShowName is free text; nothing here checks one against the
	 * other.
	 */
	public int getMonths() {
		return months;
	}

	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * orderType is the code and orderTypeName its label; both are set independently.
	 */
	public int getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getParkType() {
		return parkType;
	}

	/**
	 * payPrice and totalPrice are separate fields. Nothing in this class derives one from the
	 * other or applies discountRemarks to either.
	 */
	public float getPayPrice() {
		return payPrice;
	}

	/**
	 * status is an int code and statusName its label; because they are set separately, the caller
	 * must keep them consistent.
	 */
	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}
	
	public float getTotalPrice() {
		return totalPrice;
	}

	public void setBuildFloor(String buildFloor) {
		this.buildFloor = buildFloor;
	}

	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}

	public void setDiscountRemarks(String discountRemarks) {
		this.discountRemarks = discountRemarks;
	}

	public void setMonthShowName(String monthShowName) {
		this.monthShowName = monthShowName;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public void setPayPrice(float payPrice) {
		this.payPrice = payPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

}
