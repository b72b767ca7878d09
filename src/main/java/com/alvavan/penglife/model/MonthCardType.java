/*
 * Holds one monthly-card option as an int id, a name and a float monthly price, with plain getters
 * and setters and no checks.
 */
package com.alvavan.penglife.model;

public class MonthCardType {
	/** 包月类型ID */
	private int id;

	/** 包月类型名称 */
	private String name;

	/** 包月价格 */
	private float monthPrice;

	public int getId() {
		return id;
	}

	public float getMonthPrice() {
		return monthPrice;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMonthPrice(float monthPrice) {
		this.monthPrice = monthPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

}
