/*
 * Holds a building floor and its floor number as strings, with getters and setters, and can render
 * itself as JSON text.
 */
package com.alvavan.penglife.model;

import com.alibaba.fastjson.JSONObject;

public class BuildingFloorInfo {

	private String buildFloor;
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
	 * fastjson builds the object from the getters, so the output has the keys buildFloor and
	 * buildFloorNo.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}
}
