/*
 * Extends PagedList with a list of Deal items, which stays null until setList is called.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class EntryList extends PagedList {
	/** 列表数据 */
	private List<Deal> list;

	public List<Deal> getList() {
		return list;
	}

	public void setList(List<Deal> list) {
		this.list = list;
	}

}
