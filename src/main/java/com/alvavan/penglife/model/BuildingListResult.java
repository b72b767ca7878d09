/*
 * Paged result that adds a list of HouseInfo entries to the PagedList fields.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class BuildingListResult extends PagedList {
	private List<HouseInfo> list;

	public List<HouseInfo> getList() {
		return list;
	}

	public void setList(List<HouseInfo> list) {
		this.list = list;
	}

}
