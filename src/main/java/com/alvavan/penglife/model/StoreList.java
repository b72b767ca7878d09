/*
 * Extends PagedList with a list of Store entries, which stays null until setList is called.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class StoreList extends PagedList {
	/** 店铺 */
	private List<Store> list;

	public List<Store> getList() {
		return list;
	}

	public void setList(List<Store> list) {
		this.list = list;
	}

}
