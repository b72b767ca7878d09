/*
 * Paged result that adds a list of CommunityNotifyMessage entries to the PagedList fields.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class CommunityNotifyListResult extends PagedList {
	private List<CommunityNotifyMessage> list;

	public List<CommunityNotifyMessage> getList() {
		return list;
	}

	public void setList(List<CommunityNotifyMessage> list) {
		this.list = list;
	}
}
