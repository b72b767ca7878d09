package com.alvavan.penglife.model;

/**
 * 物业订单信息
 */
public class PropertyOrder {
	/** 订单单号 */
	private String orderSn;

	/** 订单类型ID */
	private int orderType;

	/** 业主 */
	private String houseHolder;

	/** 楼栋机位 */
	private String buildFloor;

	/** 订单金额 */
	private float payPrice;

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

	/**
	 * Display string for building and floor, not an identifier.
	 */
	public String getBuildFloor() {
		return buildFloor;
	}

	public String getDiscountRemarks() {
		return discountRemarks;
	}

	public String getHouseHolder() {
		return houseHolder;
	}

	public String getMonthShowName() {
		return monthShowName;
	}

	/**
	 * Number of months billed; monthShowName is its display form.
	 */
	public int getMonths() {
		return months;
	}

	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * Numeric type id; orderTypeName holds its readable label.
	 */
	public int getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	/**
	 * Amount actually paid, held as a float; compare with totalPrice.
	 */
	public float getPayPrice() {
		return payPrice;
	}

	/**
	 * Integer status code; statusName carries the display text for it.
	 */
	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}
	
	/**
	 * Total before discounts; its difference from payPrice reflects discountRemarks.
	 */
	public float getTotalPrice() {
		return totalPrice;
	}

	public void setBuildFloor(String buildFloor) {
		this.buildFloor = buildFloor;
	}

	public void setDiscountRemarks(String discountRemarks) {
		this.discountRemarks = discountRemarks;
	}

	public void setHouseHolder(String houseHolder) {
		this.houseHolder = houseHolder;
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
