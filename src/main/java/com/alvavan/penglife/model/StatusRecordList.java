/*
 * Extends PagedList with a list of StatusRecord entries, which stays null until setList is called.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class StatusRecordList extends PagedList {
	/** 状态记录列表 */
	private List<StatusRecord> list;

	public List<StatusRecord> getList() {
		return list;
	}

	public void setList(List<StatusRecord> list) {
		this.list = list;
	}

}
