/*
 * Paged result that adds a list of CommunityActivity entries to the PagedList fields.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class CommunityActivityListResult extends PagedList {
	private List<CommunityActivity> list;

	public List<CommunityActivity> getList() {
		return list;
	}

	public void setList(List<CommunityActivity> list) {
		this.list = list;
	}

	
}
