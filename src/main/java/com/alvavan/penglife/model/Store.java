/*
 * Describes a shop: its id, contact and image details, a hardware id, and the distance to the
 * user. It turns a raw distance in meters into a display number plus a unit. Only setDistance
 * fills storeDistance and storeDistanceUnit, so both stay null until it runs. copyInfo passes the
 * descriptive fields on to a new StoreInfo.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;

public class Store {
	public static final String UNIT_KM = "公里";
	public static final String UNIT_M = "米";
	/** 店铺id */
	private int storeId;

	/** 店铺名称 */
	private String storeName;

	/** 店铺电话 */
	private String storeTel;

	/** 店铺图片 */
	private String storeImgUrl;

	/** 店铺种类 */
	private String storeCategory;

	/** 店铺地址 */
	private String storeAddress;

	/** 店铺二维码地址 */
	private String storeUrl;

	/** 商铺绑定的硬件ID */
	private String gwId;

	/** 商铺距离用户的距离 */
	private String storeDistance;
	/**
	 * 商铺距离用户的距离单位: <tt>UNIT_KM</tt> | <tt>UNIT_M</tt>, 由<tt>setDistance()</tt>计算出
	 **/
	private String storeDistanceUnit;
	/** 未处理的distance(米为单位) */
	private int distance;
	
	/**
	 * Dividing by 1000f keeps the fraction. The "0.0" pattern then keeps one decimal place, so
	 * 2500 becomes 2.5 and 1234 becomes 1.2.
	 */
	private String getKMDistance(int distance2) {
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		return decimalFormat.format(distance2 / 1000f);
	}

	/**
	 * Passes storeId, gwId, name, phone, image URL, category and address in that order; distance,
	 * storeUrl and the display distance are not carried over.
	 */
	public StoreInfo copyInfo() {
		return new StoreInfo(storeId, gwId, storeName, storeTel, storeImgUrl, storeCategory, storeAddress);
	}

	public String getGwId() {
		return gwId;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreCategory() {
		return storeCategory;
	}

	public String getStoreDistance() {
		return storeDistance;
	}

	public String getStoreDistanceUnit() {
		return storeDistanceUnit;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getStoreImgUrl() {
		return storeImgUrl;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreTel() {
		return storeTel;
	}

	/** @return 店铺二维码地址 */
	public String getStoreUrl() {
		return storeUrl;
	}

	/**
	 * Records the raw meters first, then picks the unit and the display text from that same value.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
		// Only values strictly above 1000 switch to kilometers, so exactly 1000 stays in meters
		// and shows as 1000.
		if (distance > 1000) {
			storeDistanceUnit = UNIT_KM;
			float storeDiatanceKm = distance / 1000;
			// The kilometer text comes from getKMDistance, so 2500 shows as 2.5 with the kilometer
			// unit.
			storeDistance = getKMDistance(distance);
		} else {
			storeDistanceUnit = UNIT_M;
			// Integer division, then multiplication, rounds down to the hundred: 873 becomes 800
			// and 99 becomes 0.
			int storeDistanceM = distance / 100 * 100;
			storeDistance = "" + storeDistanceM;
		}
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreCategory(String storeCategory) {
		this.storeCategory = storeCategory;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setStoreImgUrl(String storeImgUrl) {
		this.storeImgUrl = storeImgUrl;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreTel(String storeTel) {
		this.storeTel = storeTel;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// fastjson writes through the getters. The raw distance field has no getter, so only the
		// formatted storeDistance and its unit appear, and only after setDistance has run.
		return JSONObject.toJSONString(this);
	}
}
