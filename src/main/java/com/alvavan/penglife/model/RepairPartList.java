package com.alvavan.penglife.model;

import java.util.List;

/**
 * Server list response of RepairPart entries; list may be null.
 */
public class RepairPartList extends PagedList {
	/** 评论信息列表 */
	private List<RepairPart> list;

	public List<RepairPart> getList() {
		return list;
	}

	/**
	 * Stored by reference; count and next come from PagedList, not from this list's size.
	 */
	public void setList(List<RepairPart> list) {
		this.list = list;
	}

}
