/*
 * Paged result that adds a list of CommunityIntro entries to the PagedList fields.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class ParkingSpaceListResult extends PagedList{

	private List<CommunityIntro> list;

	public List<CommunityIntro> getList() {
		return list;
	}

	public void setList(List<CommunityIntro> list) {
		this.list = list;
	}

	
}
