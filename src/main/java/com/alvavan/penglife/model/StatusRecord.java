/*
 * Records one status change of a work order: the previous and current status codes with their
 * names, the order number, a long time value and a remark. It serializes to JSON with fastjson and
 * has no other logic.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class StatusRecord {
	/** 上一状态编码 */
	private String prevStatus;

	/** 当前状态编码 */
	private String currentStatus;

	/** 上一状态名称 */
	private String prevStatusName;

	/** 当前状态名称 */
	private String currentStatusName;

	/** 工单编号 */
	private String suggestNo;

	/** 时间 **/
	private long time;

	/** 描述 **/
	private String remarks;

	/**
	 * Status codes are Strings, so compare them with equals; comparing prevStatus with
	 * currentStatus shows whether the state changed.
	 */
	public String getCurrentStatus() {
		return currentStatus;
	}

	public String getCurrentStatusName() {
		return currentStatusName;
	}

	public String getPrevStatus() {
		return prevStatus;
	}

	public String getPrevStatusName() {
		return prevStatusName;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSuggestNo() {
		return suggestNo;
	}

	/**
	 * time is a raw long that stays 0 until set; this class does no formatting or unit conversion.
	 */
	public long getTime() {
		return time;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setCurrentStatusName(String currentStatusName) {
		this.currentStatusName = currentStatusName;
	}

	public void setPrevStatus(String prevStatus) {
		this.prevStatus = prevStatus;
	}

	public void setPrevStatusName(String prevStatusName) {
		this.prevStatusName = prevStatusName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSuggestNo(String suggestNo) {
		this.suggestNo = suggestNo;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// All seven fields have getters, so each one appears in the JSON unless it is a null
		// string.
		return JSONObject.toJSONString(this);
	}
}
