/*
 * Extends PagedList with a list of Notice entries, which stays null until setList is called.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class NoticeList extends PagedList {

	/** 公告列表 */
	private List<Notice> list;

	public List<Notice> getList() {
		return list;
	}

	public void setList(List<Notice> list) {
		this.list = list;
	}

}
