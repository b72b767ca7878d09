/*
 * Holds a list of Posts on top of PagedList, with a getter and setter.
 */
package com.alvavan.penglife.posts;

import com.alvavan.penglife.model.PagedList;

import java.util.List;

public class PostsList extends PagedList {
	private List<Posts> list;

	public List<Posts> getList() {
		return list;
	}

	public void setList(List<Posts> list) {
		this.list = list;
	}
	
}
