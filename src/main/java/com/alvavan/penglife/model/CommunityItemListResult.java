/*
 * Paged result that adds a list of CommentBean entries to the PagedList fields.
 */
package com.alvavan.penglife.model;

import java.util.List;

public class CommunityItemListResult extends PagedList {
	private List<CommentBean> list;

	public List<CommentBean> getList() {
		return list;
	}

	public void setList(List<CommentBean> list) {
		this.list = list;
	}

}
