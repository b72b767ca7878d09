/*
 * Holds parking details: a total count and remaining count as strings, a minimum and maximum time
 * as longs, and a remark. It is filled through setters and read through getters.
 */
package com.alvavan.penglife.model;

public class ParkingInfo {
	/**
	 * Kept as a string together with remain, so nothing here compares the two or does arithmetic
	 * on them.
	 */
	private String count;

	/**
	 * A raw long; nothing here checks that it is not below minTime or sets its unit.
	 */
	private long maxTime;

	private long minTime;

	private String parkingRemark; // 车位信息备注

	private String remain;

	public String getCount() {
		return count;
	}

	public long getMaxTime() {
		return maxTime;
	}

	public long getMinTime() {
		return minTime;
	}

	public String getParkingRemark() {
		return parkingRemark;
	}

	public String getRemain() {
		return remain;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	public void setParkingRemark(String parkingRemark) {
		this.parkingRemark = parkingRemark;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

}
