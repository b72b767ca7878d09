/*
 * Holds a store's numeric id, a gwId string, name, phone, image URL, category and address. It can
 * be built empty and filled through setters, or built at once with the seven-argument constructor.
 * toJsonString() turns it into JSON text.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class StoreInfo {
	private int storeId;
	private String gwId;
	private String storeName;
	private String storeTel;
	private String storeImgUrl;
	private String storeCategory;
	private String storeAddress;

	/**
	 * Leaves every field at its default (0 for storeId, null for the strings) so a caller can fill
	 * it through setters.
	 */
	public StoreInfo() {

	}

	/**
	 * The arguments follow the field order. Six of them are Strings, so the compiler won't catch
	 * two of them passed in swapped positions.
	 */
	public StoreInfo(int storeId, String gwId, String storeName,
			String storeTel, String storeImgUrl, String storeCategory,
			String storeAddress) {
		super();
		this.storeId = storeId;
		this.gwId = gwId;
		this.storeName = storeName;
		this.storeTel = storeTel;
		this.storeImgUrl = storeImgUrl;
		this.storeCategory = storeCategory;
		this.storeAddress = storeAddress;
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

	/**
	 * fastjson reads the getters, so the JSON keys are storeId, gwId, storeName, storeTel,
	 * storeImgUrl, storeCategory and storeAddress.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}
}
