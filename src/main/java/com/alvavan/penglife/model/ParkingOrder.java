/*
 * Carries one parking order as a bean and can write itself out as JSON through fastjson. Unlike
 * ParkingBill, its status is a String rather than an int. It adds an order time, a stay duration
 * and a pay target. It keeps a single amount, orderPrice, and has no total.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class ParkingOrder {
	/** 订单单号 */
	private String orderSn;

	/** 缴费对象 */
	private String payObject;

	/** 停靠时长 */
	private String duration;

	/** 车牌号 */
	private String carLicense;

	/** 车位类型 */
	private String parkType;

	/** 订单金额 */
	private float orderPrice;

	/** 订单类型ID */
	private int orderType;

	/** 状态值 */
	private String status;

	/** 月份显示名称 */
	private String monthShowName;

	/** 月份 */
	private int months;

	/** 订单类型名称 */
	private String orderTypeName;

	/** 优惠信息 */
	private String discountRemarks;

	/** 下单时间 */
	private String orderTime;

	public String getCarLicense() {
		return carLicense;
	}

	public String getDiscountRemarks() {
		return discountRemarks;
	}

	public String getDuration() {
		return duration;
	}

	public String getMonthShowName() {
		return monthShowName;
	}

	public int getMonths() {
		return months;
	}

	/**
	 * orderPrice is the only amount; discountRemarks is plain text and is not applied to it here.
	 */
	public float getOrderPrice() {
		return orderPrice;
	}

	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * orderTime and duration are kept as the strings given; this class does no parsing or format
	 * check.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getParkType() {
		return parkType;
	}

	public String getPayObject() {
		return payObject;
	}

	/**
	 * status is a String here, so compare it with equals rather than ==.
	 */
	public String getStatus() {
		return status;
	}

	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}

	public void setDiscountRemarks(String discountRemarks) {
		this.discountRemarks = discountRemarks;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setMonthShowName(String monthShowName) {
		this.monthShowName = monthShowName;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public void setOrderPrice(float orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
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

	public void setPayObject(String payObject) {
		this.payObject = payObject;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// All thirteen fields have getters, so fastjson writes each of them, except null strings,
		// which its default settings omit.
		return JSONObject.toJSONString(this);
	}
}
