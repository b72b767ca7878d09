/*
 * The user's certified house: community id and name, building and floor, the householder's name
 * and phone, plus the fee months, car licences and park types. Each field has a getter and setter
 * pair, so fastjson can fill it. A field missing from the input stays at its default: 0 for
 * communityId and null for the others.
 */
package com.alvavan.penglife.model;

import java.util.List;

/**
 * Certified house of the user, with its fee months, cars and park types.
 */
public class HouseInfo {
	private int communityId;
	private String communityName;
	private String buildFloors;
	private String buildFloorNo;
	private String houseHolder;
	private String houseHolderPhone;
	/**
	 * The getters hand out this array and the list below themselves, not copies, so a change made
	 * through a returned array or list also shows here.
	 */
	private DiscountInfo[] months;
	private List<String> carLicenses;
	private MonthCardType[] parkTypes;

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getBuildFloors() {
		return buildFloors;
	}

	public void setBuildFloors(String buildFloors) {
		this.buildFloors = buildFloors;
	}

	public String getBuildFloorNo() {
		return buildFloorNo;
	}

	public void setBuildFloorNo(String buildFloorNo) {
		this.buildFloorNo = buildFloorNo;
	}

	public String getHouseHolder() {
		return houseHolder;
	}

	public void setHouseHolder(String houseHolder) {
		this.houseHolder = houseHolder;
	}

	public String getHouseHolderPhone() {
		return houseHolderPhone;
	}

	public void setHouseHolderPhone(String houseHolderPhone) {
		this.houseHolderPhone = houseHolderPhone;
	}

	public DiscountInfo[] getMonths() {
		return months;
	}

	public void setMonths(DiscountInfo[] months) {
		this.months = months;
	}

	public List<String> getCarLicenses() {
		return carLicenses;
	}

	public void setCarLicenses(List<String> carLicenses) {
		this.carLicenses = carLicenses;
	}

	public MonthCardType[] getParkTypes() {
		return parkTypes;
	}

	public void setParkTypes(MonthCardType[] parkTypes) {
		this.parkTypes = parkTypes;
	}
}
