/*
 * Holds a community that the user can select: id, name, address, city, a list of app strings, an
 * authentication flag and coordinates. Coordinates are kept as strings defaulting to "0" and
 * parsed to double on each read. The app list can be flattened to JSON text with
 * getAppsJsonString() and rebuilt with setAppsFromJsonString().
 */
package com.alvavan.penglife.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommunityInfoForSelect {

	private int communityId;
	private String name;
	private String address;
	private String city;
	private List<String> apps;

	private int isAuthenticated = 0;//0表示未认证
	/**
	 * Stored as text and parsed on read, so a value that isn't numeric is only caught when the
	 * getter runs.
	 */
	private String longitude = "0";
	private String latitude = "0";

	public String getAddress() {
		return address;
	}

	public List<String> getApps() {
		return apps;
	}

	/**
	 * A null list gives "", while ["a","b"] gives the JSON array text ["a","b"].
	 */
	public String getAppsJsonString() {
		if (apps == null) {
			return "";
		} else {
			return JSONObject.toJSONString(apps);
		}
	}

	public String getCity() {
		return city;
	}

	public int getCommunityId() {
		return communityId;
	}

	public int getIsAuthenticated() {
		return isAuthenticated;
	}

	public double getLatitude() {
		// Double.valueOf throws NumberFormatException for text that isn't numeric and
		// NullPointerException for null. With the default "0" this returns 0.0.
		return Double.valueOf(latitude);
	}

	public double getLongitude() {
		return Double.valueOf(longitude);
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApps(List<String> apps) {
		this.apps = apps;
	}

	public void setAppsFromJsonString(String appsJsonString) {
		// An empty or null string gives an empty list, not null. So a null list passed through
		// getAppsJsonString and back becomes an empty list.
		if (TextUtils.isEmpty(appsJsonString)) {
			apps = new ArrayList<String>();
		} else {
			apps = JSONObject.parseArray(appsJsonString, String.class);
		}
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setIsAuthenticated(int isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * fastjson goes through the getters, so latitude and longitude come out as numbers, and the
	 * output also has an appsJsonString key.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		return "CommunityInfoForSelect [communityId=" + communityId + ", name="
				+ name + ", address=" + address + ", city=" + city + "]";
	}
}
