/*
 * Extends PagedList with a list of BuildingFloorInfo items; the list is null until setList assigns
 * it.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class ItemList extends PagedList {
	private List<BuildingFloorInfo> list;

	public List<BuildingFloorInfo> getList() {
		return list;
	}

	public void setList(List<BuildingFloorInfo> list) {
		this.list = list;
	}
	
}
