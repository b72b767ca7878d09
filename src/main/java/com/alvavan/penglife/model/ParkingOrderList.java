/*
 * Extends PagedList with a list of ParkingOrder entries, which stays null until setList is called.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class ParkingOrderList extends PagedList {
	/** 列表数据 */
	private List<ParkingOrder> list;

	public List<ParkingOrder> getList() {
		return list;
	}

	public void setList(List<ParkingOrder> list) {
		this.list = list;
	}

}
