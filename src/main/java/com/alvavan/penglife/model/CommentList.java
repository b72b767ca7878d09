package com.alvavan.penglife.model;

import java.util.List;

/**
 * Server list response of Comment entries; list may be null.
 */
public class CommentList extends PagedList {
	/** 评论信息列表 */
	private List<Comment> list;

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}

}
