/*
 * Holds one city's id, name, pinyin spellings, area code, hot flag and community flag, filled
 * through setters. isHot() turns the integer flag into a boolean. getInitial() uses that flag to
 * choose between a blank initial and one derived from simplePinyin.
 */
package com.alvavan.penglife.model;

public class CityInfo {

	private int cityId;
	private String cityName;
	private String pinyin;
	private String simplePinyin;
	private String initial;
	private String areaCode;

	/**
	 * Only the value 1 marks a hot city; isHot() reads any other value as not hot.
	 */
	private int isHot;

	public String getAreaCode() {
		return areaCode;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getHasCommunity() {
		return hasCommunity;
	}

	public String getInitial() {
		// Hot cities get an empty initial, so they don't fall under a letter group.
		if (isHot()) {
			return "";
		}
		// The initial comes from simplePinyin, not from the stored initial field, so setInitial
		// has no effect here; for example "bj" gives "B". For a city that isn't hot, simplePinyin
		// must be non-null and non-empty.
		return "" + simplePinyin.toUpperCase().charAt(0);
	}

	public int getIsHot() {
		return isHot;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getSimplePinyin() {
		return simplePinyin;
	}

	public boolean isHot() {
		return isHot == 1;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setHasCommunity(int hasCommunity) {
		this.hasCommunity = hasCommunity;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSimplePinyin(String simplePinyin) {
		this.simplePinyin = simplePinyin;
	}

	@Override
	public String toString() {
		// This prints the stored initial field, which can differ from what getInitial() returns.
		return "CityInfo [cityId=" + cityId + ", cityName=" + cityName
				+ ", pinyin=" + pinyin + ", simplePinyin=" + simplePinyin
				+ ", initial=" + initial + ", areaCode=" + areaCode
				+ ", isHot=" + isHot + "]";
	}

	private int hasCommunity; // 是否有服务小区

}
