/*
 * Extends PagedList and adds one list of BuildFloor entries, which stays null until setList
 * assigns it.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class BuildFloorList extends PagedList {
	/** 楼栋与机位信息 */
	private List<BuildFloor> list;

	public List<BuildFloor> getList() {
		return list;
	}

	public void setList(List<BuildFloor> list) {
		this.list = list;
	}

}
