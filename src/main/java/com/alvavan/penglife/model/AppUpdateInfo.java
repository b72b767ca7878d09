/*
 * Carries the update details of one app version: a numeric version code, a display name, release
 * time, size, introduction text and a download URL. It can serialize itself to JSON with fastjson.
 * Fields are filled either all at once by the six-argument constructor or one at a time through
 * the setters. The no-argument constructor plus setters is the bean shape that mappers such as
 * fastjson need.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class AppUpdateInfo {
	/** 版本标识 */
	private int versionCode;

	/** 版本名称 */
	private String versionName;

	/** 版本发布时间 */
	private String versionTime;

	/** 版本大小 */
	private String versionSize;

	/** 版本简介 */
	private String versionIntroduce;

	/** 版本下载地址 */
	private String downloadUrl;

	/**
	 * Leaves every field at its default: versionCode is 0 and all five strings are null.
	 */
	public AppUpdateInfo() {
		super();
	}

	/**
	 * Stores all six values exactly as given, with no null or range checks.
	 */
	public AppUpdateInfo(int versionCode, String versionName, String versionTime, String versionSize, String versionIntroduce, String downloadUrl) {
		super();
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.versionTime = versionTime;
		this.versionSize = versionSize;
		this.versionIntroduce = versionIntroduce;
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionIntroduce() {
		return versionIntroduce;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionSize() {
		return versionSize;
	}

	public String getVersionTime() {
		return versionTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionIntroduce(String versionIntroduce) {
		this.versionIntroduce = versionIntroduce;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionSize(String versionSize) {
		this.versionSize = versionSize;
	}

	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// fastjson builds the output from the getters, so all six fields appear, except null
		// strings, which its default settings leave out.
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		// Prints all six fields in a readable form; a null string shows as the text null.
		return "AppUpdateInfo [versionCode=" + versionCode + ", versionName=" + versionName + ", versionTime=" + versionTime + ", versionSize=" + versionSize + ", versionIntroduce=" + versionIntroduce + ", downloadUrl=" + downloadUrl + "]";
	}

}
