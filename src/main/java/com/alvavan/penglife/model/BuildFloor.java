/*
 * Holds a building-floor label and its code as two strings, and can write itself out as a JSON
 * string with fastjson.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class BuildFloor {
	/** 楼栋机位名称 */
	private String buildFloor;

	/** 楼栋机位编号 */
	private String buildFloorNo;

	public String getBuildFloor() {
		return buildFloor;
	}

	public String getBuildFloorNo() {
		return buildFloorNo;
	}

	public void setBuildFloor(String buildFloor) {
		this.buildFloor = buildFloor;
	}

	public void setBuildFloorNo(String buildFloorNo) {
		this.buildFloorNo = buildFloorNo;
	}

	/**
	 * 用于转换成Json String字符串
	 */
	public String toJsonString() {
		// Produces the keys buildFloor and buildFloorNo from the getters; under fastjson defaults
		// a null field is omitted.
		return JSONObject.toJSONString(this);
	}
}
